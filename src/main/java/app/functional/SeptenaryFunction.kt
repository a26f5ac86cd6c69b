package app.functional

/**
 * A function that takes 7 arguments, and returns a single value.
 *
 * @param P1 Parameter type 1
 * @param P2 Parameter type 2
 * @param P3 Parameter type 3
 * @param P4 Parameter type 4
 * @param P5 Parameter type 5
 * @param P6 Parameter type 6
 * @param P7 Parameter type 7
 * @param R Result type
 */
interface SeptenaryFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Function<R> {

    /**
     * Invokes this function with parameters [first], [second], [third], [fourth], [fifth],
     * [sixth], and [seventh] and returns a function result.
     */
    operator fun invoke(
        first: P1,
        second: P2,
        third: P3,
        fourth: P4,
        fifth: P5,
        sixth: P6,
        seventh: P7
    ): R
}
