package buttonconfig

/**
 * The main button layout of the home page: five, four or two buttons.
 */
interface ButtonConfig
