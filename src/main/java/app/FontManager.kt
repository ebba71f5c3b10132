package app

/** The fonts the user can choose for the Arabic text; the saved "Font" choice is the index. */
object FontManager {
    private val fonts =
        listOf(
            "fonts/font_default.ttf",
            "fonts/font_one.ttf",
            "fonts/font_two.ttf",
            "fonts/font_three.ttf",
            "fonts/font_four.ttf",
            "fonts/font_five.ttf",
        )

    fun getFontList(): List<String> = fonts
}
