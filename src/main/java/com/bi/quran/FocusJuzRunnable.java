package com.bi.quran;

/** Moves the focus to the go-to dialog's juz field. */
class FocusJuzRunnable implements Runnable {
    private Quran quran;

    FocusJuzRunnable(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void run() {
        quran.juzEdit.requestFocus();
    }
}
