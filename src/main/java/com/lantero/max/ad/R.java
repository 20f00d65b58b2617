package com.lantero.max.ad;

public final class R {

    private R() {
    }

}
