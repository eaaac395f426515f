package backgroundevent

/**
 * A background chosen for the fit screen: blur, colour, gradient, single colour or texture.
 */
interface BackgroundEvent
