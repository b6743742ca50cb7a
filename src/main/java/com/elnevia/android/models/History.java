/*
 * Keeps one app-wide back and forward trail of HistoryItem entries with a cursor, much as a
 * browser does. add puts an item just after the cursor and drops the later ones, while back and
 * forward move the cursor and return the item found there, or null when they cannot move.
 */
package com.elnevia.android.models;

import java.util.ArrayList;
import java.util.List;

public class History {

    public static final String TAG = History.class.getName();

    /**
     * At most 30 entries: once currentIndex reaches 29, add does nothing.
     */
    private static final int LIMIT = 30;

    private int currentIndex = -1;
    private int total = 0;
    private List<HistoryItem> history;

    private static History ourInstance = new History();

    public static History getInstance() {
        return ourInstance;
    }

    private History() {
        history = new ArrayList<HistoryItem>(LIMIT);
    }


    public HistoryItem back(){

        HistoryItem item = null;
        if(canGoBack()){
            currentIndex = currentIndex - 1;
            item = history.get(currentIndex);
        }
        return item;
    }

    public HistoryItem forward(){

        HistoryItem item = null;
        if(canGoForward()){
            currentIndex = currentIndex + 1;
            item = history.get(currentIndex);
        }
        return item;
    }

    public void add(HistoryItem newLocation){

        //Only add a new location if the index is not at its maximum
        if(currentIndex < LIMIT - 1){

            //Add to the history list and remove any entries after it
            currentIndex +=1;
            history.add(currentIndex, newLocation);
            // total, not the list size, limits forward moves: after three adds and one back,
            // currentIndex is 1 and total is 3; a new add then makes them 2 and 3.
            total = currentIndex + 1;

            for(int index = total; index < LIMIT - 1; index++){
                try{
                    history.remove(index);
                }catch(IndexOutOfBoundsException iooe){
                    //Ignore
                }
            }
        }
    }

    public boolean canGoBack(){
        return total > 0 && currentIndex > 0;
    }

    public boolean canGoForward(){
        return currentIndex + 1 < total;
    }


}
