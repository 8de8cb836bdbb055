/*
 * Callbacks a list item raises to its owner, each naming the item by position: section clicks,
 * delete, check-box toggles, quantity changes and a go-buy action.
 */
package com.dl.squirrelbd.callback;

public interface ItemActionListener {
  public void itemSectionClicked(int position, boolean hasItemClickable);

  public void itemDeleteHolderClicked(int position);

  public void itemCheckBoxClicked(int position, boolean isChecked);

  public void itemNumChanged(int position, int increment);

  public void itemSectionGoBuyClicked(int position);
}
