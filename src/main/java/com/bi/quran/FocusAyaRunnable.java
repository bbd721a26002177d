package com.bi.quran;

/** Moves the focus to the go-to dialog's aya field. */
class FocusAyaRunnable implements Runnable {
    private Quran quran;

    FocusAyaRunnable(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void run() {
        quran.ayaEdit.requestFocus();
    }
}
