package com.lanrenia.minigame.common;

public final class R {

    private R() {
    }

}
