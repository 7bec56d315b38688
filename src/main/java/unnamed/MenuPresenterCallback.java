/*
 * Told which item of a menu the user chose.
 */
package unnamed;

public interface MenuPresenterCallback {
  void onItemSelected(MenuBuilder menu, int index);
}
