/*
 * Plays one computer turn: it rolls several independent throws, asks Posibilities which rows each
 * throw could fill, and writes the best entry into the player's values. hardness sets how many
 * throws are tried, so more throws give more chances at a high score.
 */
package com.dralenix.yatzyTJ.logic;

import com.dralenix.yatzy.logic.Dice;
import com.dralenix.yatzyTJ.InGameActivity;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.logic.player.Player;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class ComputerLogic {

    int highestPercent = -1;
    int highestValue = 0;
    int whichPossibleArray = 0;
    int whichPositionInArray = 0;

    /**
     * Throws tried per turn: 15, or 3, 5 and 10 for computerHardness 1, 2 and 3.
     */
    int hardness = 15;

    boolean sixDices = Cfg.sixDices;
    boolean forced = Cfg.forced;
    boolean megaYatzy = Cfg.megaYatzy;

    Player player;
    List<ArrayList<String>> possibleLists;
    List<ArrayList<Dice>> diceLists;

    private Random random;

    public ComputerLogic(Player player) {
        this.player = player;
        possibleLists = new LinkedList<ArrayList<String>>();
        diceLists = new LinkedList<ArrayList<Dice>>();
        // The running game's settings replace the Cfg defaults copied at the field declarations.
        forced = InGameActivity.forced;
        megaYatzy = InGameActivity.megaYatzy;
        // sixDices is only switched on here; any other dice count keeps the Cfg default.
        if (player.diceCount == 6) {
            sixDices = true;
        }
        random = new Random();
        if (player.computerHardness == 1) {
            hardness = 3;
        } else
        if (player.computerHardness == 2) {
            hardness = 5;
        } else
        if (player.computerHardness == 3) {
            hardness = 10;
        }
    }

    public ArrayList<Dice> cubeDices() {
        ArrayList<Dice> dices = new ArrayList<Dice>(player.diceCount);
        for (int i = 0; i < player.diceCount; i++) {
            // nextInt(6) gives 0 to 5, so each die shows 1 to 6.
            int value = random.nextInt(6) + 1;
            dices.add(new Dice(false, value));
        }
        return dices;
    }

    public Player doCalculations(boolean classic) {
        ArrayList<Integer> maximalValues = Posibilities.maximalValue(classic, sixDices);
        //Einen Wurf pro Versuch würfeln
        for (int y = 0; y < hardness; y++) {
            diceLists.add(cubeDices());
        }
        //Mögliche Einträge für jeden Wurf berechnen
        for (int x = 0; x < hardness; x++) {
            possibleLists.add(Posibilities.getPossibilities(player.values,
                    diceLists.get(x), x, classic, megaYatzy, forced));
        }
        //Besten Eintrag über alle Würfe suchen, Zeilen 6 und 7 werden übersprungen
        for (int i = 0; i < hardness; i++) {
            for (int ii = 0; ii < 21; ii++) {
                if (ii == 6 || ii == 7) continue;
                String value = possibleLists.get(i).get(ii);
                // An empty string marks a row not offered for this throw; rows 10, 11, 18 and 19
                // count only in Mega Yatzy.
                if (!value.equals("")) {
                    if (megaYatzy || (ii != 10 && ii != 11 && ii != 18 && ii != 19)) {
                        if (!value.equals("0")) {
                            //Prozent vom Maximalwert berechnen, guck ob es größer als der größte
                            //Prozentwert ist und der Wert höher ist --> speichern
                            int percent = (int) ((Double.valueOf(value) / maximalValues.get(ii)) * 100);
                            // A new best needs at least the best percent and strictly more points,
                            // so ties keep the earliest throw and row.
                            if (percent >= highestPercent && highestValue < Integer.valueOf(value)) {
                                    highestValue = Integer.valueOf(value);
                                    highestPercent = percent;
                                    whichPossibleArray = i;
                                    whichPositionInArray = ii;
                            }
                        } else if (highestPercent < 0) {
                            highestPercent = 0;
                            whichPossibleArray = i;
                            whichPositionInArray = ii;
                        }
                    }
                }
            }
        }
        // If no row was offered at all, row 0 of the first throw is written.
        player.values.set(whichPositionInArray, possibleLists.get(whichPossibleArray).get(whichPositionInArray));
        return player;
    }
}
