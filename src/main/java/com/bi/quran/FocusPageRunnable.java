package com.bi.quran;

/** Moves the focus to the go-to dialog's page field. */
class FocusPageRunnable implements Runnable {
    private Quran quran;

    FocusPageRunnable(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void run() {
        quran.pageEdit.requestFocus();
    }
}
