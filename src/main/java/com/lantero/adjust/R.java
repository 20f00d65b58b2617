package com.lantero.adjust;

public final class R {
    private R() {
    }
}
