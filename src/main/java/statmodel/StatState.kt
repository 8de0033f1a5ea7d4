package statmodel

/** The stored state of the statistics' event queue (empty when nothing was loaded). */
class StatState
