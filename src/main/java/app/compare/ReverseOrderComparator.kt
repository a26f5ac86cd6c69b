/*
 * Sorts comparables by swapping operands to compareTo; reversing it returns
 * NaturalOrderComparator.
 */
package app.compare

object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
