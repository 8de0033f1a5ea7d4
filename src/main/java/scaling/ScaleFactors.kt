package scaling

/**
 * The display densities (in units of 160 dpi) that forced scaling picks the nearest of.
 */
object ScaleFactors {
    val factors = listOf(0.75, 1.0, 1.5, 2.0, 3.0, 4.0)
}
