/*
 * Supplies fixed placeholder text as a list of words, built once when the class loads.
 */
package app.sample;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.text.StringsKt;

public final class LoremIpsum {

	/**
	 * Splits on single spaces only, with case-sensitive matching and limit 0 for no cap. "Lorem
	 * ipsum dolor sit amet," gives Lorem, ipsum, dolor, sit and "amet,", so punctuation stays on
	 * its word. The " \n\nDuis" break yields one word "\n\nDuis" that carries both newlines.
	 */
	@NonNull
	public static final List<String> loremIpsum = StringsKt.split("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Integer sodales laoreet commodo. Phasellus a purus eu risus elementum consequat."
					+ " Aenean eu elit ut nunc convallis laoreet non ut libero. Suspendisse interdum placerat risus vel ornare. Donec vehicula, turpis sed consectetur ullamcorper, ante nunc"
					+ " egestas quam, ultricies adipiscing velit enim at nunc. Aenean id diam neque. Praesent ut lacus sed justo viverra fermentum et ut sem. Fusce convallis gravida lacinia."
					+ " Integer semper dolor ut elit sagittis lacinia. Praesent sodales scelerisque eros at rhoncus. Duis posuere sapien vel ipsum ornare interdum at eu quam. Vestibulum vel"
					+ " massa erat. Aenean quis sagittis purus. Phasellus arcu purus, rutrum id consectetur non, bibendum at nibh. \n\nDuis nec erat dolor. Nulla vitae consectetur ligula."
					+ " Quisque nec mi est. Ut quam ante, rutrum at pellentesque gravida, pretium in dui. Cras eget sapien velit. Suspendisse ut sem nec tellus vehicula eleifend sit amet"
					+ " quis velit. Phasellus quis suscipit nisi. Nam elementum malesuada tincidunt. Curabitur iaculis pretium eros, malesuada faucibus leo eleifend a. Curabitur congue orci"
					+ " in neque euismod a blandit libero vehicula.", new String[]{" "}, false, 0);

	/**
	 * Returns the same shared list instance on every call, typed as a raw List.
	 */
	public static final List getLoremIpsum() {
		return loremIpsum;
	}
}
