// Stand-in for BasePopup 2.2.x (not served): the side a popup slides from or to, as a fraction of its own
// size along x and y.
package razerdp.util.animation;

public enum Direction {
    /**
     * Only TOP exists in this stub; the library's Direction also has LEFT, RIGHT, BOTTOM and
     * CENTER.
     */
    TOP(0f, -1f);

    final float x;
    final float y;

    Direction(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
