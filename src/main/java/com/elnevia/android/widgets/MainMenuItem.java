package com.elnevia.android.widgets;

/**
 * A row of the drawer menu (MainMenuAdapter): a title, or the row of social images.
 */
public class MainMenuItem {

    private String text;
    private boolean socialImages;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSocialImages() {
        return socialImages;
    }

    public void setSocialImages(boolean socialImages) {
        this.socialImages = socialImages;
    }
}
