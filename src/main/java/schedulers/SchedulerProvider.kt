package schedulers

import ne.a_2
import vd.m_2

/**
 * Provides the schedulers used for background work.
 */
class SchedulerProvider {

    /**
     * Nothing is built or cached here; every call returns whatever a_2.b holds.
     */
    fun io(): m_2 = a_2.b
}
