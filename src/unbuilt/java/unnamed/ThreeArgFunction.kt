/*
 * Functional interface whose single invoke takes three parameters and returns R.
 */
package unnamed

public fun interface ThreeArgFunction<P1, P2, P3, R> : Function<R> {
	public fun invoke(
		p1: P1,
		p2: P2,
		p3: P3,
	): R
}
