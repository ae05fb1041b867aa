/*
 * Builds and updates the in-game score sheet, its scoring overlay buttons and the six dice views,
 * all found or inflated through the static InGameActivity. The constructor that takes the activity
 * must run first: it loads the row labels, inflates the 22 score rows, collects the dice and
 * overlay views, then reads the overlay's starting left padding. Players are shown maxPlayerCount
 * to a page, so a player's column is actPlayer % maxPlayerCount + 1, with column 0 holding the row
 * label. Row indexes 0–21 are shared by rowStrings, tableRows, overlayTextViews and each player's
 * values list; 6, 7 and 21 are the sum, bonus and total rows.
 */
package com.dralenix.yatzyTJ.logic;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dralenix.yatzyTJ.InGameActivity;
import com.dralenix.yatzyTJ.NewGameActivity;
import com.dralenix.yatzyTJ.R;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.logic.player.Player;
import com.dralenix.yatzy.logic.Dice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InGameFiller {
	/**
	 * Copied once per instance from NewGameActivity; it fixes both the cell count per row and the
	 * page size.
	 */
	private int maxPlayerCount = NewGameActivity.maxPlayerCount;
	public TextView actualPlayer;
	public TableLayout tableLayout;

	/**
	 * Static so convertFromDPtoPixel can use it; each activity-taking constructor replaces it for
	 * every instance.
	 */
	static InGameActivity inGameActivity;
	/**
	 * Numbered by 1-based row; 7 and 8 (sum and bonus) have no overlay button.
	 */
	TextView row_overlay_1, row_overlay_2, row_overlay_3, row_overlay_4,row_overlay_5,row_overlay_6,row_overlay_9,row_overlay_10,row_overlay_11,row_overlay_12,row_overlay_13,row_overlay_14,row_overlay_15,row_overlay_16,row_overlay_17,row_overlay_18,row_overlay_19,row_overlay_20,row_overlay_21;
	
	ImageView dice1,dice2,dice3,dice4,dice5,dice6;
	/**
	 * Dice views in screen order; index i shows the i-th Dice passed to fillDices.
	 */
	ArrayList <ImageView>dice_view_list = new ArrayList<ImageView>(6);
	/**
	 * Indexed by playerNr - 1, so it holds twelve background drawables.
	 */
	public List<Integer> playerColorList = new LinkedList<Integer>();
	public List<Integer> playerElementColorList = new LinkedList<Integer>();
	
	/**
	 * String resource for each of the 22 rows, indexed like tableRows.
	 */
	public List<Integer> rowStrings = new LinkedList<Integer>(); 
	public List<TableRow> tableRows = new LinkedList<TableRow>();
	public List<TextView> overlayTextViews = new LinkedList<TextView>();
	
	Context ctx = null;
	
	/**
	 * Read from getPaddingLeft, so it is already in pixels and is added unconverted in
	 * moveOverLayToPlayer.
	 */
	int mainpaddingDP;
	

	/**
	 * Default constructor
	 * @param ctx
	 */
	public InGameFiller(Context ctx) {
		// Fills only playerColorList; ctx, the views and the static activity stay unset, so the
		// view methods and setDiceShakes need the other constructor.
		initializePlayerColors(); //Initialize so default color for all players for start screen etc.
	}
	
	public InGameFiller(Context ctx, InGameActivity inGameActivity, boolean megaYatzy){
		this.ctx = ctx;
		InGameFiller.inGameActivity = inGameActivity;
		// Must run before initializeTableRows, which sets each row's label from rowStrings by
		// index.
		initializeRowStrings();
		initializeTableRows(megaYatzy);
		initializeDices();
		initializeOverlayer(megaYatzy);
		initializePlayerColors();
		initializePlayerElementColors();
		// Read after initializeOverlayer has assigned tableLayout, otherwise this would throw a
		// NullPointerException.
		mainpaddingDP = tableLayout.getPaddingLeft();
	}
	
	private void initializePlayerColors(){
		playerColorList.add(R.drawable.player_1_background);
		playerColorList.add(R.drawable.player_2_background);
		playerColorList.add(R.drawable.player_3_background);
		playerColorList.add(R.drawable.player_4_background);
		playerColorList.add(R.drawable.player_5_background);
		playerColorList.add(R.drawable.player_6_background);
		playerColorList.add(R.drawable.player_7_background);
		playerColorList.add(R.drawable.player_8_background);
		playerColorList.add(R.drawable.player_9_background);
		playerColorList.add(R.drawable.player_10_background);
		playerColorList.add(R.drawable.player_12_background);
		playerColorList.add(R.drawable.player_11_background);

	}	
	
	/**
	 * Same order as playerColorList; used for the player's cell in the total row.
	 */
	private void initializePlayerElementColors(){
		playerElementColorList.add(R.drawable.element_player_1);
		playerElementColorList.add(R.drawable.element_player_2);
		playerElementColorList.add(R.drawable.element_player_3);
		playerElementColorList.add(R.drawable.element_player_4);
		playerElementColorList.add(R.drawable.element_player_5);
		playerElementColorList.add(R.drawable.element_player_6);
		playerElementColorList.add(R.drawable.element_player_7);
		playerElementColorList.add(R.drawable.element_player_8);
		playerElementColorList.add(R.drawable.element_player_9);
		playerElementColorList.add(R.drawable.element_player_10);
		playerElementColorList.add(R.drawable.element_player_12);
		playerElementColorList.add(R.drawable.element_player_11);
	}	
	
	/**
	 * Index 6 is the upper-section sum, 7 the bonus and 21 the total; paintPlayer computes these
	 * three rather than copying them.
	 */
	private void initializeRowStrings(){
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
	 * Collects one overlay button per row so overlayTextViews.get(row) matches tableRows.get(row);
	 * the same TextViews receive the click listener and a tag holding the 1-based row number.
	 */
	public void initializeOverlayer(boolean megaYatzy){
		actualPlayer = (TextView) inGameActivity.findViewById(R.id.textview_actualplayer);
		tableLayout = (TableLayout) inGameActivity.findViewById(R.id.overlayer);
		row_overlay_1 = (TextView) inGameActivity.findViewById(R.id.overlay_ones);
		row_overlay_2 = (TextView) inGameActivity.findViewById(R.id.overlay_twos);
		row_overlay_3 = (TextView) inGameActivity.findViewById(R.id.overlay_threes);
		row_overlay_4 = (TextView) inGameActivity.findViewById(R.id.overlay_fours);
		row_overlay_5 = (TextView) inGameActivity.findViewById(R.id.overlay_fives);
		row_overlay_6 = (TextView) inGameActivity.findViewById(R.id.overlay_sixes);
		
		row_overlay_9 = (TextView) inGameActivity.findViewById(R.id.overlay_onepair);
		row_overlay_10 = (TextView) inGameActivity.findViewById(R.id.overlay_twopair);
		row_overlay_11 = (TextView) inGameActivity.findViewById(R.id.overlay_threepair);
		row_overlay_12 = (TextView) inGameActivity.findViewById(R.id.overlay_castle);
		row_overlay_13 = (TextView) inGameActivity.findViewById(R.id.overlay_threeofonekind);
		row_overlay_14 = (TextView) inGameActivity.findViewById(R.id.overlay_fourofonekind);
		row_overlay_15 = (TextView) inGameActivity.findViewById(R.id.overlay_smallstreet);
		row_overlay_16 = (TextView) inGameActivity.findViewById(R.id.overlay_largestreet);
		row_overlay_17 = (TextView) inGameActivity.findViewById(R.id.overlay_fullhouse);
		row_overlay_18 = (TextView) inGameActivity.findViewById(R.id.overlay_chance);
		row_overlay_19 = (TextView) inGameActivity.findViewById(R.id.overlay_fullstraight);
		row_overlay_20 = (TextView) inGameActivity.findViewById(R.id.overlay_tower);
		row_overlay_21 = (TextView) inGameActivity.findViewById(R.id.overlay_yatzy);
		
		overlayTextViews.add(row_overlay_1);
		overlayTextViews.add(row_overlay_2);
		overlayTextViews.add(row_overlay_3);
		overlayTextViews.add(row_overlay_4);
		overlayTextViews.add(row_overlay_5);
		overlayTextViews.add(row_overlay_6);
		// Indexes 6 and 7 repeat the sixes button only as padding, so later buttons line up with
		// their row index; fillOverlay and the tagging loop skip these slots.
		overlayTextViews.add(row_overlay_6);
		overlayTextViews.add(row_overlay_6);
		overlayTextViews.add(row_overlay_9);
		overlayTextViews.add(row_overlay_10);
		overlayTextViews.add(row_overlay_11);
		overlayTextViews.add(row_overlay_12);
		overlayTextViews.add(row_overlay_13);
		overlayTextViews.add(row_overlay_14);
		overlayTextViews.add(row_overlay_15);
		overlayTextViews.add(row_overlay_16);
		overlayTextViews.add(row_overlay_17);
		overlayTextViews.add(row_overlay_18);
		overlayTextViews.add(row_overlay_19);
		overlayTextViews.add(row_overlay_20);
		overlayTextViews.add(row_overlay_21);
		
		// Outside the mega variant two overlay rows are hidden, matching the score rows hidden in
		// initializeTableRows.
		if(!megaYatzy){
			TableRow tableRow6 = (TableRow) inGameActivity.findViewById(R.id.overlay_row_6);
			TableRow tableRow10 = (TableRow) inGameActivity.findViewById(R.id.overlay_row_10);
			tableRow6.setVisibility(View.GONE);
			tableRow10.setVisibility(View.GONE);
		}
		
		for(TextView t:overlayTextViews){
			t.setOnClickListener(inGameActivity.overLay_Button);
		}
		
		// Tags are 1-based, e.g. the ones button (index 0) gets "1" and yatzy (index 20) gets
		// "21"; skipping 7 and 8 leaves the repeated sixes button tagged "6".
		for(int i=1;i<22;i++){
			if(i!=7 && i!=8)
				overlayTextViews.get(i-1).setTag(String.valueOf(i));
		}
	}
	
	public void initializeDices(){
		dice1 = (ImageView) inGameActivity.findViewById(R.id.dice1);
		dice2 = (ImageView) inGameActivity.findViewById(R.id.dice2);
		dice3 = (ImageView) inGameActivity.findViewById(R.id.dice3);
		dice4 = (ImageView) inGameActivity.findViewById(R.id.dice4);
		dice5 = (ImageView) inGameActivity.findViewById(R.id.dice5);
		dice6 = (ImageView) inGameActivity.findViewById(R.id.dice6);
		dice_view_list.add(dice1);
		dice_view_list.add(dice2);
		dice_view_list.add(dice3);
		dice_view_list.add(dice4);
		dice_view_list.add(dice5);
		dice_view_list.add(dice6);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: with density 2.0, 10.3 dp gives
	 * 20.6 + 0.5 = 21.1, so 21 px. Needs the static activity to be set.
	 */
	public static int convertFromDPtoPixel(float dpvalue){
	    final float scale = inGameActivity.getResources().getDisplayMetrics().density;
	    return (int) (dpvalue * scale + 0.5f);
	}

	
	/**
	 * When actPlayer starts a page (a multiple of maxPlayerCount) and no single fill is forced,
	 * the table is cleared and the whole page is repainted; otherwise only one column is
	 * repainted. With maxPlayerCount 4, actPlayer 4 clears and paints players 4–7, while actPlayer
	 * 5 repaints player 4 alone.
	 */
	public void fillPlayer(int actPlayer, List<Player> players, int diceCount, boolean missingPoints, boolean forceSingleFill) {
		boolean pagechange = false;
		
		if(actPlayer % maxPlayerCount == 0 && !forceSingleFill) {
			clearTableRows();
			pagechange = true;	
		}
		
		if(pagechange){
			for(int i = 0; i < maxPlayerCount; i++){
				// Indexes past the last player are ignored by paintPlayer, so a partly filled last
				// page just leaves columns empty.
				paintPlayer(actPlayer+i, players, diceCount, missingPoints);
			}
		} else {			
			if(forceSingleFill){
				paintPlayer(actPlayer, players, diceCount, missingPoints);
			}else{	
				paintPlayer(actPlayer-1, players, diceCount, missingPoints);
			}
		}
		
	}
	
    /**
     * Does nothing when actPlayer is -1 or not below players.size(). Empty strings in values mean
     * an unscored row and count as 0; any other text must parse as an integer or Integer.valueOf
     * throws.
     */
    public void paintPlayer(int actPlayer, List<Player> players, int diceCount, boolean missingPoints){
		if(players.size() > actPlayer && actPlayer != -1){
			ArrayList<String> actPlayerValues = players.get(actPlayer).values;
			int normal_sum = 0;
			int bonus = 0;
			int bonuslimit = 0;
			int bonusvalue = 0;
			int total = 0;
			String bonus_s = "";
			
			for(int i=0; i < 6; i++){ //Normal sum
				if(!actPlayerValues.get(i).equals("")){
					normal_sum += Integer.valueOf(actPlayerValues.get(i));
				}
			}
	
			// Six dice raise the bonus threshold to 84 and its value to 50; otherwise it is 63 and
			// 35.
			if(diceCount == 6){
				bonuslimit = 84;
				bonusvalue = 50;
			}else {
				bonuslimit = 63;
				bonusvalue = 35;
			}
			
			// Below the threshold the shortfall is kept as text, e.g. a sum of 50 with five dice
			// gives "-13".
			if(normal_sum >= bonuslimit) bonus = bonusvalue; else bonus_s = "-"+String.valueOf(bonuslimit-normal_sum);
			
			// Rows 8–20 form the lower section; rows 6 and 7 are skipped because they hold
			// computed values.
			for(int i=8; i < 21; i++){ //Ladder sum
				if(!actPlayerValues.get(i).equals("")){
					total += Integer.valueOf(actPlayerValues.get(i));
				}
			}
			// Example with five dice: upper 65 plus lower 120 gives bonus 35 and total 120 + 35 +
			// 65 = 220.
			total += bonus+normal_sum;
			
			for (int i = 0; i < 22; i++) { 
				if(i == 6){
					((TextView)tableRows.get(i).getChildAt((actPlayer%maxPlayerCount)+1)).setText(String.valueOf(normal_sum));
				} else if(i==7) {
					// Shows the shortfall in dark red only when missingPoints is set; if the bonus
					// is neither shown nor earned, the cell keeps its previous text and color.
					if((!bonus_s.equals("")) && missingPoints){
						((TextView)tableRows.get(i).getChildAt((actPlayer%maxPlayerCount)+1)).setTextColor(Color.parseColor("#550B07"));
						((TextView)tableRows.get(i).getChildAt((actPlayer%maxPlayerCount)+1)).setText(bonus_s);
					}else{
						if(bonus != 0){
							((TextView)tableRows.get(i).getChildAt((actPlayer%maxPlayerCount)+1)).setTextColor(Color.parseColor("#072b57"));
							((TextView)tableRows.get(i).getChildAt((actPlayer%maxPlayerCount)+1)).setText(String.valueOf(bonus));
						}
					}
				} else if(i == 21) {
					((TextView)tableRows.get(i).getChildAt((actPlayer%maxPlayerCount)+1)).setText(String.valueOf(total));
				} else {
					((TextView)tableRows.get(i).getChildAt((actPlayer%maxPlayerCount)+1)).setText(actPlayerValues.get(i));
				}
			}
		}
		
	}
		
	//Create new rows for Player:s table
	public void initializeTableRows(boolean megaYatzy){
		// Inflates 22 rows into playertable, each with maxPlayerCount equal-width cells after its
		// label, and hides four rows outside the mega variant.
		LayoutInflater inflater = (LayoutInflater) inGameActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		TableRow tableRow = null;		
		TableLayout playertable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
		TableLayout.LayoutParams lp;
		TableRow.LayoutParams lpx;
		for(int rows=0; rows < 22; rows++){
	    	// Inflated with no parent, so the row and its cells get layout params only when added
	    	// to a parent; that is why the params are read after each addView call.
	    	tableRow = (TableRow) inflater.inflate(R.layout.row, null); 
	    	for(int cells = 0; cells < maxPlayerCount; cells++){
	    		TextView cell = (TextView) inflater.inflate(R.layout.cell, null);
	    	    tableRow.addView(cell);
	    		lpx = (TableRow.LayoutParams) cell.getLayoutParams(); 
	    		// Zero width with weight 1 splits the row's width evenly among the player cells.
	    		lpx.weight = 1;
	    		lpx.width = 0;
	    		lpx.height = LayoutParams.MATCH_PARENT;
	    		cell.setLayoutParams(lpx);
	    		cell.setShadowLayer(1.0f, 0.0f, 0.0f, Color.WHITE);
	    	}
	    	playertable.addView(tableRow);
	    	
	    	lp = (TableLayout.LayoutParams) tableRow.getLayoutParams();
	    	lp.weight = 1;
	    	// Zero height with weight 1 gives all visible rows an equal share of the table height.
	    	lp.height = 0;
	    	tableRow.setLayoutParams(lp);
	    	
	    	((TextView)tableRow.getChildAt(0)).setText(rowStrings.get(rows));
	    	tableRows.add(tableRow);
	    	if(!megaYatzy){
	    		// Hides three pairs, castle, full straight and tower, the rows that exist only in
	    		// the mega variant.
	    		if(rows==18 || rows==19 || rows==10 || rows==11)
	    			tableRow.setVisibility(View.GONE);
	    	}
	    }
	}
	
	/**
	 * Empties every player cell but keeps the labels in column 0; backgrounds are not touched.
	 */
	public void clearTableRows(){
		TextView element;
		TableLayout playertable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
		for(int rows=0; rows < 22; rows++){
			LinearLayout row = (LinearLayout) playertable.getChildAt(rows);
	    	for(int cells=1;cells<=maxPlayerCount;cells++){
	    		element = (TextView) row.getChildAt(cells);
	    		element.setText("");
	    	}
	 	}
	}

	public void moveOverLayToPlayer(int player){
		// Shifts the overlay right by one Cfg.paddingafterDP step per column: with maxPlayerCount
		// 4, player 5 sits in column 1 and gets one step plus the starting padding. The top
		// padding is fixed at 4 dp.
		tableLayout.setPadding(convertFromDPtoPixel((player%maxPlayerCount)*Cfg.paddingafterDP)+mainpaddingDP, convertFromDPtoPixel(4), 0, 0);
		LinearLayout linearLayout_diceContainer = (LinearLayout) inGameActivity.findViewById(R.id.dicecontainer);
		linearLayout_diceContainer.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * hoveredRowNr is 1-based, like the overlay tags, so it is reduced by one to reach the table
	 * row.
	 */
	public void setHoverBackground(int actPlayer, int hoveredRowNr){
		TableLayout tableLayout_PlayerTable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
		TableRow hoveredRow = (TableRow) tableLayout_PlayerTable.getChildAt(hoveredRowNr - 1);
		hoveredRow.setBackgroundResource(R.drawable.row_hovered);
		TextView hoveredField = (TextView) hoveredRow.getChildAt((actPlayer%maxPlayerCount)+1);
		hoveredField.setBackgroundResource(R.drawable.element_hovered);
	}
	
	/**
	 * Restores the plain or sum-row background for all 22 rows and resets every player cell,
	 * including the total-row cell colored by setActualPlayerColors.
	 */
	public void clearHoveredBackground(){
		TableLayout tableLayout_PlayerTable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
		for(int i=0;i<22;i++){
			TableRow hoveredRow = (TableRow) tableLayout_PlayerTable.getChildAt(i);
			if(i!=6 && i!=7 && i!=21)
				hoveredRow.setBackgroundResource(R.drawable.row);
			else 
				hoveredRow.setBackgroundResource(R.drawable.row_sum);
			
			for(int ii=1;ii<maxPlayerCount+1;ii++)
				((TextView) hoveredRow.getChildAt(ii)).setBackgroundResource(R.drawable.element);
		}
	}
	
	
	/**
	 * overlay holds one string per row index: empty hides that button, "0" shows it in the
	 * negative style, and any other value shows it in the normal style and highlights the row for
	 * the player. Buttons alternate top and bottom styles by index parity, e.g. ones (index 0)
	 * uses top and twos uses bottom.
	 */
	public void fillOverlay(ArrayList<String>overlay,int actPlayer){
		for(int i=1;i<22;i++){
			if(i!=7 && i!=8) {
				if(overlay.get(i-1).equals("")) {
					overlayTextViews.get(i-1).setVisibility(View.INVISIBLE);
				} else {
					if(overlay.get(i-1).equals("0")){
						if((i-1)%2==0)
							overlayTextViews.get(i-1).setBackgroundResource(R.drawable.button_overlay_top_negative);
						else
							overlayTextViews.get(i-1).setBackgroundResource(R.drawable.button_overlay_bottom_negative);
					} else {
						if((i-1)%2==0)
							overlayTextViews.get(i-1).setBackgroundResource(R.drawable.button_overlay_top);
						else
							overlayTextViews.get(i-1).setBackgroundResource(R.drawable.button_overlay_bottom);
					
						// Passes the 1-based i, as setHoverBackground expects; highlights are
						// added only, so clearHoveredBackground is needed to remove old ones.
						setHoverBackground(actPlayer, i);
					}
					overlayTextViews.get(i-1).setText(overlay.get(i-1));
					overlayTextViews.get(i-1).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	/**
	 * Clearing the tag also marks every die as not fixed for setDiceShakes.
	 */
	public void clearDices(){
		for(int i=0; i<dice_view_list.size(); i++){
				dice_view_list.get(i).setVisibility(View.GONE);
				dice_view_list.get(i).setTag(null);
		}
	}
	
	/**
	 * All six views are made visible before filling; with more than six dice the list lookup
	 * throws.
	 */
	public void fillDices(ArrayList<Dice> dices){
		for(int i=0; i<dice_view_list.size(); i++){
			dice_view_list.get(i).setVisibility(View.VISIBLE);
		}
		int count=0;
		for(Dice d:dices){
			if(d.fixed) {
				// The image level selects the face: a free die uses value - 1 (0–5) and a fixed
				// die adds 6 (6–11); tag 1 marks it as fixed.
				dice_view_list.get(count).setImageLevel((d.value-1)+6);
				dice_view_list.get(count).setTag(1);
			} else {
				dice_view_list.get(count).setImageLevel(d.value-1);
				dice_view_list.get(count).setTag(null);
			}
			
			count++;
		}
	}
	
    /**
     * Only untagged (free) dice shake, and all of them share one loaded Animation; ctx must have
     * been set by the activity-taking constructor.
     */
    public void setDiceShakes(){
    	Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
    	for(int i=0; i<dice_view_list.size(); i++){
    		if(dice_view_list.get(i).getTag() == null){
    			dice_view_list.get(i).startAnimation(shake);
    		}
		}
    }
	
	/**
	 * playerNr is 1-based and picks the color, while actPlayer picks the column; only the
	 * total-row cell (row 21) is colored.
	 */
	public void setActualPlayerColors(int actPlayer,int playerNr) {
		actualPlayer.setBackgroundResource(playerColorList.get(playerNr-1));
		TableLayout tableLayout_PlayerTable = (TableLayout) inGameActivity.findViewById(R.id.playertable);
		TableRow hoveredRow = (TableRow) tableLayout_PlayerTable.getChildAt(21);
		TextView hoveredField = (TextView) hoveredRow.getChildAt((actPlayer%maxPlayerCount)+1);
		hoveredField.setBackgroundResource(playerElementColorList.get(playerNr-1));
	}

}
