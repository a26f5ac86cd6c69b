/*
 * Sorts comparables by their own compareTo; reversing it returns ReverseOrderComparator.
 */
package app.compare

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
