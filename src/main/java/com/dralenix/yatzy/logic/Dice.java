/*
 * One die's face value and whether it is held; the no-argument form starts held at 0.
 */
package com.dralenix.yatzy.logic;

public class Dice {
    public boolean fixed;
    public int value;

    public Dice() {
        this.fixed = true;
        this.value = 0;
    }

    public Dice(boolean fixed, int value) {
        this.fixed = fixed;
        this.value = value;
    }

}
