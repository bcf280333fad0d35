/*
 * Holds a pair of enter and exit animation ids, set at construction.
 */
package rs.zaldevex.scrumtimeplanningpoker.ui;

public class AnimationContainer {
	public int enter, exit;

	public AnimationContainer(int enter, int exit) {
		this.enter = enter;
		this.exit = exit;
	}
}
