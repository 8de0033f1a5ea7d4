package referrer

/** The view a view effect is applied to. */
interface Referrer
