/*
 * Builds and updates the in-game score sheet, the tappable score overlay and the dice images for
 * the given activity. The constructor fills the row labels, inflates a 22-row player table, binds
 * the six dice views and binds the overlay labels, in that order. The player table keeps one label
 * cell plus maxPlayerCount score cells per row, and a player's column is their index modulo
 * maxPlayerCount plus one, so players are shown a page at a time. fillPlayer and paintPlayer write
 * scores and sums, fillOverlay shows the values a player can still mark, and moveOverLayToPlayer
 * shifts the overlay over that player's column.
 */
package com.dralenix.yatzy.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dralenix.yatzy.InGameActivity;
import com.dralenix.yatzy.NewGameActivity;
import com.dralenix.yatzy.R;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.logic.player.Player;
import com.dralenix.yatzy.utils.ColorUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InGameFiller {

    public TableLayout tableLayout; //Table for markable yatzy scores

    /**
     * Number of score columns per page; player indices wrap by this value everywhere a column is
     * picked.
     */
    private int maxPlayerCount = NewGameActivity.maxPlayerCount;

    //Overlay
    TextView rowOverlay1; //Ones
    TextView rowOverlay2; //Twos
    TextView rowOverlay3; //Threes
    TextView rowOverlay4; //Fours
    TextView rowOverlay5; //fives
    TextView rowOverlay6; //sixes
    TextView rowOverlay9; //1 Pair
    TextView rowOverlay10; //2 Pair
    TextView rowOverlay11; //3 Pair
    TextView rowOverlay12; //Castle
    TextView rowOverlay13; //3 of a kind
    TextView rowOverlay14; //4 of a kind
    TextView rowOverlay15; //Small street or smáttingur
    TextView rowOverlay16; //Large street
    TextView rowOverlay17; //full house
    TextView rowOverlay18; //Chance
    TextView rowOverlay19; //Full straight
    TextView rowOverlay20; //Tower / turm
    TextView rowOverlay21; //Yatzy
    ImageView dice1;
    ImageView dice2;
    ImageView dice3;
    ImageView dice4;
    ImageView dice5;
    ImageView dice6;

    /**
     * Holds the six dice views in order; a non-null tag on a view marks that die as fixed.
     */
    ArrayList<ImageView> diceViewList = new ArrayList<ImageView>(6);
    public List<Integer> playerColorList = new LinkedList<Integer>();
    public List<Integer> playerElementColorList = new LinkedList<Integer>();
    /**
     * Holds the label resources in table row order, so position n here is also table row n and
     * player value n.
     */
    public List<Integer> rowStrings = new LinkedList<Integer>(); //String resource of each row label
    public List<TableRow> tableRows = new LinkedList<TableRow>();
    /**
     * Holds 21 overlay labels at the same positions as player values; positions 6 and 7 are filled
     * so the later rows stay aligned.
     */
    public List<TextView> overlayTextViews = new LinkedList<TextView>();
    /**
     * Static so convertFromDPtoPixel can reach the display density; it is only set once a filler
     * has been constructed.
     */
    static InGameActivity inGameActivity;
    Context ctx = null;
    /**
     * Holds the overlay's starting left padding, read in pixels, and is the base that
     * moveOverLayToPlayer adds its offset to, so repeated moves do not pile up.
     */
    int mainpaddingDP;

    /**
     * Call order matters: inGameActivity must be set before initializeTableRows converts dp, the
     * labels must exist before rows are named, and tableLayout is only set by initializeOverlayer,
     * so the padding read must come last.
     */
    public InGameFiller(Context inContext, InGameActivity inActivity, boolean mega6) {
        ctx = inContext;
        inGameActivity = inActivity;
        initializeRowStrings();
        initializeTableRows(mega6);
        initializeDices();
        initializeOverlayer(mega6);
        mainpaddingDP = tableLayout.getPaddingLeft();
    }

    private void initializeRowStrings() {
        rowStrings.add(R.string.ones);
        rowStrings.add(R.string.twos);
        rowStrings.add(R.string.threes);
        rowStrings.add(R.string.fours);
        rowStrings.add(R.string.fives);
        rowStrings.add(R.string.sixes);
        rowStrings.add(R.string.sum5);
        rowStrings.add(R.string.bonus);
        rowStrings.add(R.string.onepair);
        rowStrings.add(R.string.twopair);
        rowStrings.add(R.string.threepair);
        rowStrings.add(R.string.castle);
        rowStrings.add(R.string.threeofakind);
        rowStrings.add(R.string.fourofakind);
        rowStrings.add(R.string.smallstreet);
        rowStrings.add(R.string.largestreet);
        rowStrings.add(R.string.fullhouse);
        rowStrings.add(R.string.chance);
        rowStrings.add(R.string.fullstraight);
        rowStrings.add(R.string.tower);
        rowStrings.add(R.string.yatzy);
        rowStrings.add(R.string.total);
    }

    /**
     * Binds the overlay labels, hooks each one to the activity's click handler and tags each with
     * its 1-based row number as a string.
     */
    public void initializeOverlayer(boolean mega6) {
        tableLayout = (TableLayout) inGameActivity.findViewById(R.id.overlayer);
        rowOverlay1 = (TextView) inGameActivity.findViewById(R.id.overlay_ones);
        rowOverlay2 = (TextView) inGameActivity.findViewById(R.id.overlay_twos);
        rowOverlay3 = (TextView) inGameActivity.findViewById(R.id.overlay_threes);
        rowOverlay4 = (TextView) inGameActivity.findViewById(R.id.overlay_fours);
        rowOverlay5 = (TextView) inGameActivity.findViewById(R.id.overlay_fives);
        rowOverlay6 = (TextView) inGameActivity.findViewById(R.id.overlay_sixes);
        rowOverlay9 = (TextView) inGameActivity.findViewById(R.id.overlay_onepair);
        rowOverlay10 = (TextView) inGameActivity.findViewById(R.id.overlay_twopair);
        rowOverlay11 = (TextView) inGameActivity.findViewById(R.id.overlay_threepair);
        rowOverlay12 = (TextView) inGameActivity.findViewById(R.id.overlay_castle);
        rowOverlay13 = (TextView) inGameActivity.findViewById(R.id.overlay_threeofonekind);
        rowOverlay14 = (TextView) inGameActivity.findViewById(R.id.overlay_fourofonekind);
        rowOverlay15 = (TextView) inGameActivity.findViewById(R.id.overlay_smallstreet);
        rowOverlay16 = (TextView) inGameActivity.findViewById(R.id.overlay_largestreet);
        rowOverlay17 = (TextView) inGameActivity.findViewById(R.id.overlay_fullhouse);
        rowOverlay18 = (TextView) inGameActivity.findViewById(R.id.overlay_chance);
        rowOverlay19 = (TextView) inGameActivity.findViewById(R.id.overlay_fullstraight);
        rowOverlay20 = (TextView) inGameActivity.findViewById(R.id.overlay_tower);
        rowOverlay21 = (TextView) inGameActivity.findViewById(R.id.overlay_yatzy);
        overlayTextViews.add(rowOverlay1);
        overlayTextViews.add(rowOverlay2);
        overlayTextViews.add(rowOverlay3);
        overlayTextViews.add(rowOverlay4);
        overlayTextViews.add(rowOverlay5);
        overlayTextViews.add(rowOverlay6);
        // Positions 6 and 7 stand for the sum and bonus rows, which have no overlay; the tag loop
        // and fillOverlay both skip them.
        overlayTextViews.add(rowOverlay6);
        overlayTextViews.add(rowOverlay6);
        overlayTextViews.add(rowOverlay9);
        overlayTextViews.add(rowOverlay10);
        overlayTextViews.add(rowOverlay11);
        overlayTextViews.add(rowOverlay12);
        overlayTextViews.add(rowOverlay13);
        overlayTextViews.add(rowOverlay14);
        overlayTextViews.add(rowOverlay15);
        overlayTextViews.add(rowOverlay16);
        overlayTextViews.add(rowOverlay17);
        overlayTextViews.add(rowOverlay18);
        overlayTextViews.add(rowOverlay19);
        overlayTextViews.add(rowOverlay20);
        overlayTextViews.add(rowOverlay21);

        // Only these two overlay rows are hidden for the non-Mega game.
        if (mega6 == false) //Hide the Mega Yatzy overlay rows
        {
            ((TableRow)inGameActivity.findViewById(R.id.overlay_row_6)).setVisibility(View.GONE);
            ((TableRow)inGameActivity.findViewById(R.id.overlay_row_10)).setVisibility(View.GONE);
        }

        /* Add the overlay listener to each textview. */
        for (TextView t:overlayTextViews) {
            t.setOnClickListener(inGameActivity.overLayButton);
        }

        // The tag is i as text, so the click handler can tell the row: ones get "1" and yatzy gets
        // "21"; 7 and 8 are skipped because they only repeat the sixes label.
        for (int i=1 ; i<22 ; i++) {
            if(i !=7 && i != 8) {
                overlayTextViews.get(i-1).setTag(String.valueOf(i));
            }

        }
    }

    /**
     * Binds the six dice image views and lists them in the order fillDices and setDiceShakes index
     * them.
     */
    public void initializeDices() {
        dice1 = (ImageView) inGameActivity.findViewById(R.id.dice1);
        dice2 = (ImageView) inGameActivity.findViewById(R.id.dice2);
        dice3 = (ImageView) inGameActivity.findViewById(R.id.dice3);
        dice4 = (ImageView) inGameActivity.findViewById(R.id.dice4);
        dice5 = (ImageView) inGameActivity.findViewById(R.id.dice5);
        dice6 = (ImageView) inGameActivity.findViewById(R.id.dice6);
        diceViewList.add(dice1);
        diceViewList.add(dice2);
        diceViewList.add(dice3);
        diceViewList.add(dice4);
        diceViewList.add(dice5);
        diceViewList.add(dice6);
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 4 dp gives 4 * 2 + 0.5 = 8.5, cast down to 8.
     */
    public static int convertFromDPtoPixel(float dpvalue) {
        float scale = inGameActivity.getBaseContext().getResources().getDisplayMetrics().density;
        return (int) (dpvalue * scale + 0.5f);
    }

    /*check if we need to scroll the player list and then paint the player column*/
    public void fillPlayer(int actplayer, List<Player> playerlist, int diceCount, boolean blankTooSmall, boolean singlePaint) {
        boolean pagechange = false;
        // A new page starts when the player index is a multiple of maxPlayerCount; with 4 columns,
        // player 4 clears the sheet and then paints players 4 to 7.
        if (((actplayer % maxPlayerCount) == 0) && !singlePaint) {
            clearTableRows();
            pagechange = true;
        }
        if (pagechange) {
            for (int i = 0; i < maxPlayerCount; i++) {
                // Indices past the end of the player list are skipped by paintPlayer, so a partly
                // full last page is fine.
                paintPlayer(actplayer + i, playerlist, diceCount, blankTooSmall);
            }
        } else {
            if (singlePaint) {
                paintPlayer(actplayer, playerlist, diceCount, blankTooSmall);
            } else {
                // Outside a page change, the column redrawn is that of the player just before
                // actplayer; with 4 columns, actplayer 5 redraws player 4.
                paintPlayer(actplayer-1, playerlist, diceCount, blankTooSmall);
            }
        }

    }

    /**
     * Computes the upper sum, bonus and grand total from a player's value strings and writes every
     * row of that player's column. Empty strings count as unmarked; any other value must parse as
     * an integer. The list must hold at least 21 entries, since positions 0 to 5 and 8 to 20 are
     * read.
     */
    public void paintPlayer(int actplayer, List<Player> playerlist, int diceCount, boolean blankTooSmall) {
        String bonusString = "";
        int bonusCheck = 0;
        int sums = 0;
        int sumsUpper = 0;
        int cntR = 0;

        // Guards against -1 from fillPlayer and against indices beyond the list on a partial page.
        if ((playerlist.size() > actplayer) && (actplayer != -1)) {
            ArrayList<String> playerValues = playerlist.get(actplayer).values;
            for (int cnt = 0; cnt < 6; cnt++) { //Sum
                if (playerValues.get(cnt).equals("")) {
                } else {
                    cntR = Integer.valueOf(playerValues.get(cnt));
                    sums += cntR;
                }
            }
            int checkValue = 0;
            int bonusValue = 0;
            // Six dice use an 84 threshold with a 50 bonus, otherwise 63 and 35; with five dice an
            // upper sum of 58 leaves bonusString as "-5".
            if (diceCount == 6) {
                checkValue = 84;
                bonusValue = 50;
            } else {
                checkValue = 63;
                bonusValue = 35;
            }

            if (sums >= checkValue) { //Bonus
                bonusCheck = bonusValue;
            } else {
                int bonusRest = checkValue - sums;
                bonusString = "-" + bonusRest;
            }
            // Positions 6 and 7 hold the sum and bonus rows, so the lower section runs from 8 to
            // 20.
            for (int cnt = 8; cnt < 21; cnt++) { //Sum lower section
                if (playerValues.get(cnt).equals("")) {
                } else {
                    cntR = Integer.valueOf(playerValues.get(cnt));
                    sumsUpper += cntR;
                }
            }
            // Despite its name, this ends as the grand total: lower section plus bonus plus upper
            // sum, e.g. 150 + 35 + 70 = 255.
            sumsUpper += bonusCheck + sums;
            //Print values for each column.
            for (int i = 0; i < 22; i++) {
                // Column child 0 is the row label, hence the + 1 on each column index below.
                if (i == 6) { // 6 Sum
                    ((TextView) tableRows.get(i).getChildAt(actplayer % maxPlayerCount + 1)).setText(String.valueOf(sums));
                } else if (i == 7) { //Bonus
                    // Below the threshold the deficit is shown in dark red only when blankTooSmall
                    // is set; otherwise the bonus cell is left as it was.
                    if (!bonusString.equals("") && blankTooSmall == true) {
                        ((TextView) tableRows.get(i).getChildAt(actplayer % maxPlayerCount + 1)).setTextColor(Color.parseColor("#550B07"));
                        ((TextView) tableRows.get(i).getChildAt(actplayer % maxPlayerCount + 1)).setText(bonusString);
                    } else if (bonusCheck != 0) {
                        ((TextView) tableRows.get(i).getChildAt(actplayer % maxPlayerCount + 1)).setTextColor(Color.parseColor("#072b57"));
                        ((TextView) tableRows.get(i).getChildAt(actplayer % maxPlayerCount + 1)).setText(String.valueOf(bonusCheck));
                    }
                } else if (i == 21) { //Samtals
                    ((TextView) tableRows.get(i).getChildAt(actplayer % maxPlayerCount + 1)).setText(String.valueOf(sumsUpper));
                } else {
                    ((TextView) tableRows.get(i).getChildAt(actplayer % maxPlayerCount + 1)).setText(playerValues.get(i));
                }
            }
        }
    }

    /**
     * Inflates 22 rows, each holding the label from layout_row plus maxPlayerCount score cells,
     * and adds them to the player table. Text size is shifted by the saved "choosetextsize" choice
     * (default 2).
     */
    public void initializeTableRows(boolean mega6) {
        LayoutInflater inflater = (LayoutInflater) inGameActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Required to inflate the newly created row.
        TableLayout playertable = (TableLayout) inGameActivity.findViewById(R.id.playertable); //Reference to the playertablelayout
        float textOffset = 0;

        SharedPreferences settings = inGameActivity.getSharedPreferences(Cfg.PREFS_NAME, 0);
        int choosedTextSize = settings.getInt("choosetextsize", 2);
        // Choices 0 to 4 map to -4, -2, 0, +2 and +4 dp; any other value keeps the offset at 0.
        if (choosedTextSize == 0) {
            textOffset = convertFromDPtoPixel(4) * -1;
        } else if (choosedTextSize == 1) {
            textOffset = convertFromDPtoPixel(2) * -1;
        } else if (choosedTextSize == 2) {
            textOffset = 0;
        } else if (choosedTextSize == 3) {
            textOffset = convertFromDPtoPixel(2);
        } else if (choosedTextSize == 4) {
            textOffset = convertFromDPtoPixel(4);
        }

        for (int rows = 0; rows < 22; rows++) {
            TableRow tableRow = (TableRow) inflater.inflate(R.layout.layout_row, null); // Add new Row
            for (int cells = 0; cells < maxPlayerCount; cells++) { // CELLS
                TextView cell = (TextView) inflater.inflate(R.layout.layout_cell, null); //Create a new cell
                // The cell is added before its layout params are read, since the row supplies them
                // on addView.
                tableRow.addView(cell); //A new cell to the row
                //Set the new cell to fill the entire row .
                TableRow.LayoutParams params = (TableRow.LayoutParams) cell.getLayoutParams();
                params.weight = 1;
                // Weight 1 with zero width splits the row evenly among the score cells.
                params.width = 0;
                params.height = TableRow.LayoutParams.MATCH_PARENT;
                cell.setLayoutParams(params);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cell.getTextSize() +textOffset);
                cell.setShadowLayer(1,0,0,Color.WHITE); //Shadow border
            }
            // Added before reading params, for the same reason as the cells; weight 1 with zero
            // height gives each visible row an equal share of the table height.
            playertable.addView(tableRow); // Add row to the playertable
            //Add settings for every row.
            TableLayout.LayoutParams params = (TableLayout.LayoutParams) tableRow.getLayoutParams();
            params.weight = 1;
            params.height = 0;
            tableRow.setLayoutParams(params);
            //Add names into every row.
            ((TextView) tableRow.getChildAt(0)).setText(rowStrings.get(rows));
            ((TextView) tableRow.getChildAt(0)).setPadding(convertFromDPtoPixel(2), 0, 0, 0); //2 Padding
            ((TextView) tableRow.getChildAt(0)).setLines(1);
            ((TextView) tableRow.getChildAt(0)).setSingleLine();
            ((TextView) tableRow.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) tableRow.getChildAt(0)).getTextSize() + textOffset);
            tableRows.add(tableRow);
            // Rows 10, 11, 18 and 19 (three pair, castle, full straight and tower) exist only in
            // the Mega game; they are still kept in tableRows so indices stay fixed.
            if(mega6 == false && (rows ==18 || rows == 19||rows == 10||rows == 11)) //Mega six yatzy is off
                tableRow.setVisibility(View.GONE);
        }
    }

    /**
     * Empties every score cell in all 22 rows and keeps the label in column 0.
     */
    public void clearTableRows() {

        TableLayout playertable = (TableLayout) inGameActivity.findViewById(R.id.playertable); //Reference to the playertablelayout
        LinearLayout row;

        for (int rows = 0; rows < 22; rows++) {
            row = (LinearLayout) playertable.getChildAt(rows);
            for (int cells = 1; cells <= maxPlayerCount; cells++) { // CELLS
                ((TextView) row.getChildAt(cells)).setText("");
            }
        }
    }

    /**
     * Left padding is the column's dp offset plus the stored base; with 4 columns, player 6 sits
     * in column 2, so the offset is 2 * Cfg.paddingafterDP dp.
     */
    public void moveOverLayToPlayer(int actPlayer) {
        /* Move the overlayer to the right column of the playertable equals the next "player" */
        tableLayout.setPadding(convertFromDPtoPixel((actPlayer % maxPlayerCount) * Cfg.paddingafterDP) + mainpaddingDP, convertFromDPtoPixel(4), 0, 0);
         ((LinearLayout) inGameActivity.findViewById(R.id.dicecontainer)).setPadding(0, 0, 0, 0);
    }


    /**
     * row is 1-based, as fillOverlay passes it, so child row - 1 is taken; both the row and the
     * player's cell get the hover look.
     */
    public void setHoverBackground(int player, int row) {
        TableLayout tableLayoutPlayerTable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
        TableRow itemRow = (TableRow) tableLayoutPlayerTable.getChildAt(row - 1);
        itemRow.setBackgroundResource(R.drawable.row_hovered);
        ((TextView) itemRow.getChildAt(player % maxPlayerCount + 1)).setBackgroundResource(R.drawable.element_hovered);
    }

    /**
     * Puts back the plain backgrounds on all 22 rows and their score cells, with the sum-style
     * look on the sum, bonus and total rows.
     */
    public void clearHoveredBackground() {
        TableLayout tableLayoutPlayerTable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
        TableRow itemRow;
        for (int i = 0; i < 22; i++) {
            itemRow = (TableRow) tableLayoutPlayerTable.getChildAt(i);
            if (i == 6 || i == 7 || i == 21) {
                itemRow.setBackgroundResource(R.drawable.row_sum);
            } else {
                itemRow.setBackgroundResource(R.drawable.row);
            }
            for (int ii = 1; ii < maxPlayerCount + 1; ii++) {
                ((TextView) itemRow.getChildAt(ii)).setBackgroundResource(R.drawable.element);
            }
        }
    }

    /**
     * overlay shares the player value layout; an empty entry means the row is already used and its
     * label is hidden.
     */
    public void fillOverlay(ArrayList<String> overlay, int player) {
        for (int i = 1; i < 22; i++) {
            if (i != 7 && i != 8) {
                if (overlay.get(i - 1).equals("")) {
                    overlayTextViews.get(i - 1).setVisibility(View.INVISIBLE); // Blank invisible label
                } else {
                    String value = overlay.get(i - 1);
                    // The "extrahard" setting blanks every value, so every shown row takes the
                    // dimmed style and shows no score.
                    SharedPreferences settings = inGameActivity.getSharedPreferences(Cfg.PREFS_NAME, 0);
                    boolean extrahard = settings.getBoolean("extrahard", Cfg.extrahard);
                    if(extrahard)
                    {
                        value="";
                    }

                    // Only a non-zero, non-blank value gives a pushable label and highlights that
                    // row in the player table.
                    if (!value.equals("0") && value.equals("") == false) { // Push-able text field
                        // Even positions get the top style and odd ones the bottom style, so ones
                        // use top and twos use bottom.
                        if ((i - 1) % 2 == 0) {
                            overlayTextViews.get(i - 1).setBackgroundResource(R.drawable.button_overlay_top);
                        } else {
                            overlayTextViews.get(i - 1).setBackgroundResource(R.drawable.button_overlay_bottom);
                        }
                        setHoverBackground(player, i);
                    } else { //dimmed text field (score is 0 or hidden)
                        if ((i - 1) % 2 == 0) {
                            overlayTextViews.get(i - 1).setBackgroundResource(R.drawable.button_overlay_top_negative);
                        } else {
                            overlayTextViews.get(i - 1).setBackgroundResource(R.drawable.button_overlay_bottom_negative);
                        }
                    }
                    overlayTextViews.get(i - 1).setText(value);
                    overlayTextViews.get(i - 1).setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Hides all dice and clears their fixed tags, so a later setDiceShakes would shake all six.
     */
    public void clearDices() {
        for (int i = 0; i < diceViewList.size(); i++) {
            diceViewList.get(i).setVisibility(View.GONE);
            diceViewList.get(i).setTag(null);
        }
    }

/* Set the individual dice images */
    public void fillDices(ArrayList<Dice> dice) {
        // All six views are shown, but only as many as the list holds get a new image and tag;
        // more than six dice would run past the views.
        for (int i = 0; i < diceViewList.size(); i++) { //Show all dice
            diceViewList.get(i).setVisibility(View.VISIBLE);
        }

        int count = 0;
        for (Dice d : dice) {
            if (d.fixed == true) {
                // Levels 0 to 5 show a free die and 6 to 11 a fixed one: a fixed 3 gets level 8
                // and a free 3 gets level 2.
                diceViewList.get(count).setImageLevel((d.value - 1) + 6);
                // This tag is what keeps setDiceShakes from animating a fixed die.
                diceViewList.get(count).setTag(1);
            } else {
                diceViewList.get(count).setImageLevel(d.value - 1);
                diceViewList.get(count).setTag(null);
            }
            count++;
        }
    }

    /* Make the dices shake if they are not fixed */
    public void setDiceShakes() {
        // One animation object is shared by every die that is not fixed.
        final Animation animationSets = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        for (int i = 0; i < diceViewList.size(); i++) {
            if (diceViewList.get(i).getTag() == null) {
                diceViewList.get(i).startAnimation(animationSets);
            }
        }

    }

    /**
     * Colours the total-row cell in the column of actPlayer; playerNr chooses the colour.
     */
    public void setActualPlayerColors(int actPlayer, int playerNr) {
        TableLayout tableLayoutPlayerTable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
        TableRow tableRowTotal = (TableRow) tableLayoutPlayerTable.getChildAt(21);
        TextView countingCell = (TextView)tableRowTotal.getChildAt((actPlayer % maxPlayerCount)+1);
        // Cycles colours 1..Cfg.maxFarbCount: playerNr = maxFarbCount + 1 gets colour 1 again.
        // playerNr must be at least 1; 0 yields 0 because Java's % keeps the sign.
        int colorNumber = ((playerNr - 1) % Cfg.maxFarbCount) + 1;
        countingCell.setBackgroundColor(ColorUtil.getInstance().getColor(colorNumber));
    }


}
