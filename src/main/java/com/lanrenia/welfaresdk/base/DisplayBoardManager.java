/*
 * Keeps the open boards in a map keyed by tag, in opening order. open builds a board by
 * reflection, closes any board under the same tag, registers the new one and starts it. Closing
 * removes the entry before dismissing, and a board's own dismiss calls unregister, so the map
 * stays right whichever side ends a board. Messages reach only the board currently held under a
 * tag.
 */
package com.lanrenia.welfaresdk.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens, closes and routes messages to the boards on screen, one board per tag.
 */
public class DisplayBoardManager {
    private static final String TAG = "DisplayBoardManager";
    private static volatile DisplayBoardManager instance;
    private final Map<String, DisplayBoard> boards = new LinkedHashMap<>();

    public static DisplayBoardManager getInstance() {
        if (instance == null) {
            synchronized (DisplayBoardManager.class) {
                if (instance == null) {
                    instance = new DisplayBoardManager();
                }
            }
        }
        return instance;
    }

    public void openDisplayBoard(Activity activity, Class<? extends DisplayBoard> boardClass, String tag, DisplayBoardParameter parameter) {
        DisplayBoard board = create(activity, boardClass);
        if (board != null) {
            open(board, tag, parameter);
        }
    }

    public void startDisplayBoard(Activity activity, Class<? extends DisplayBoard> boardClass) {
        startDisplayBoard(activity, boardClass, null);
    }

    public void startDisplayBoard(Activity activity, Class<? extends DisplayBoard> boardClass, DisplayBoardParameter parameter) {
        DisplayBoard board = create(activity, boardClass);
        if (board != null) {
            open(board, board.getTAG(), parameter);
        }
    }

    public void closeDisplayBoard(String tag) {
        DisplayBoard board = boards.remove(tag);
        if (board != null) {
            board.dismiss();
        }
    }

    public void closeAllDisplayBoard() {
        // Iterates over a copy of the keys, since each close removes entries from the map.
        for (String tag : new ArrayList<>(boards.keySet())) {
            closeDisplayBoard(tag);
        }
    }

    public void sendMsg(String tag, String what, Object data) {
        DisplayBoard board = boards.get(tag);
        if (board != null) {
            board.onNewMsg(what, data);
        }
    }

    void unregister(DisplayBoard board) {
        // The identity check stops a late dismiss of a replaced board from removing the newer
        // board held under the same tag.
        if (board.tag != null && boards.get(board.tag) == board) {
            boards.remove(board.tag);
        }
    }

    private DisplayBoard create(Activity activity, Class<? extends DisplayBoard> boardClass) {
        try {
            // Needs a public constructor taking exactly a Context. A board without one is logged
            // and nothing opens.
            return boardClass.getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + boardClass.getName(), e);
            return null;
        }
    }

    private void open(DisplayBoard board, String tag, DisplayBoardParameter parameter) {
        // Closing first makes reopening a tag replace the old board. put comes before start, so
        // messages sent during onCreate reach the new board.
        closeDisplayBoard(tag);
        boards.put(tag, board);
        board.start(tag, parameter);
    }
}
