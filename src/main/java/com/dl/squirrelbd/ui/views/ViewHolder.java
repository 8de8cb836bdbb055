package com.dl.squirrelbd.ui.views;

/**
 * A PageView used as a list item or a page.
 */
public interface ViewHolder extends PageView {
}
