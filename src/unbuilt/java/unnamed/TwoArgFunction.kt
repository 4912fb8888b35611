/*
 * Functional interface whose single invoke takes two parameters and returns R.
 */
package unnamed

public fun interface TwoArgFunction<P1, P2, R> : Function<R> {
	public fun invoke(
		p1: P1,
		p2: P2,
	): R
}
