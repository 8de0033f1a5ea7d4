package items

/** One action of a list the provider offers. */
interface PlanCancelScreenEvent
