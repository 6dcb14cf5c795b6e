/*
 * Robolectric tests that open the card screen from the main screen's Card button and check the
 * numbers dealt, the marks, the speech of free text and the saved card. Each test starts the app
 * with launchApp. The private helpers find the 25 cells by the resource names textCard1 to
 * textCard25 and read their texts. They also list the cells drawn in the yellow colour, which the
 * tests use to see which marked cells form a completed line. A card that was dealt or read from
 * the "card" preference stays the same between openings until the reset switch in the settings is
 * applied.
 */
package jp.evtetro.bingomachine

import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CardTest {
    /**
     * Looks the cell up by name at run time; positions run 1 to 25 row by row, so row r covers
     * positions 5r+1 to 5r+5 and position 13 is the centre.
     */
    private fun CardActivity.cell(position: Int): TextView =
        findViewById(resources.getIdentifier("textCard$position", "id", packageName))

    private fun CardActivity.tap(vararg positions: Int) = positions.forEach { cell(it).performClick() }

    private fun CardActivity.numbers(): List<String> = (1..25).map { cell(it).text.toString() }

    /**
     * Returns the 1-based positions whose text colour is R.color.yellow, in ascending order.
     */
    private fun CardActivity.yellow(): List<Int> = (1..25).filter { cell(it).currentTextColor == color(R.color.yellow) }

    /**
     * startNext checks that the tap started CardActivity before building it.
     */
    private fun MainActivity.openCard(): ActivityController<CardActivity> {
        click(R.id.textCard)
        return startNext(this, CardActivity::class.java)
    }

    @Test
    fun cardShowsKeepsMarksAndSpeaks() {
        // The card text size is stored before launch so that the main screen hands 40 to the card,
        // which sets it in sp units.
        settings().edit().putInt("textSizeCard", 40).commit()
        val main = launchApp().get()

        val shown = main.openCard()
        val card = shown.get()

        assertEquals(40f * card.resources.displayMetrics.scaledDensity, card.cell(1).textSize)
        val numbers = card.numbers()
        // Index 12 is the centre cell, which shows "F" instead of a number.
        assertEquals("F", numbers[12])
        for (row in 0..4) {
            // Row r may hold only distinct numbers from 15r+1 to 15r+15; for example, row 2 takes
            // 31 to 45, with the "F" left out.
            val values = numbers.subList(5 * row, 5 * row + 5).filter { it != "F" }.map { it.toInt() }
            assertEquals(values.size, values.toSet().size)
            assertTrue(values.all { it in 15 * row + 1..15 * row + 15 })
        }
        // A full stop and restart cycle must not deal a new card.
        shown.pause().stop().restart().start().resume()
        assertEquals(numbers, card.numbers())
        // A single tap toggles a cell between the open and closed backgrounds.
        card.tap(1)
        assertEquals(card.color(R.color.card_open_bg), card.background(card.cell(1).id))
        card.tap(1)
        assertEquals(card.color(R.color.card_close_bg), card.background(card.cell(1).id))
        // Marking the whole top row turns exactly those five cells yellow.
        card.tap(1, 2, 3, 4, 5)
        assertEquals(listOf(1, 2, 3, 4, 5), card.yellow())

        card.findViewById<EditText>(R.id.editTextFree1).setText("Bingo!")
        card.click(R.id.textViewFree1)
        assertEquals("Bingo!", spoken())

        // After Cancel, reopening the card shows the same numbers and the same marks.
        card.click(R.id.textCancel)
        assertTrue(card.isFinishing)
        val again = main.openCard().get()
        assertEquals(numbers, again.numbers())
        assertEquals(listOf(1, 2, 3, 4, 5), again.yellow())
    }

    @Test
    fun columnsAndDiagonalsMakeLines() {
        val main = launchApp().get()
        val card = main.openCard().get()

        // Together with the centre cell 13, these four cells fill the middle column, so cell 13
        // turns yellow without being tapped.
        card.tap(3, 8, 18, 23)
        assertEquals(listOf(3, 8, 13, 18, 23), card.yellow())
        // Tapping the column cells again unmarks them, and 1, 7, 19 and 25 with the centre make
        // the main diagonal.
        card.tap(3, 8, 18, 23, 1, 7, 19, 25)
        assertEquals(listOf(1, 7, 13, 19, 25), card.yellow())
        // The other diagonal: 5, 9, 17 and 21 with the centre.
        card.tap(1, 7, 19, 25, 5, 9, 17, 21)
        assertEquals(listOf(5, 9, 13, 17, 21), card.yellow())
    }

    @Test
    fun savedCardIsReadBackAndResetCardDealsANewOne() {
        // Cell i gets 15*(i/5) + i%5 + 1; for example, i = 7 gives 15 + 2 + 1 = 18, so row r holds
        // 15r+1 to 15r+5.
        val numbers = (0..24).map { 15 * (it / 5) + it % 5 + 1 }
        // Each cell is saved as "number:marked," and only the first column is marked:
        // "1:true,2:false,...".
        val saved = numbers.withIndex().joinToString("") { (i, n) -> "$n:${i % 5 == 0}," }
        settings().edit().putString("card", saved).commit()
        val app = launchApp()

        val card = app.get().openCard().get()
        val expected = numbers.mapIndexed { i, n -> if (i == 12) "F" else "$n" }
        assertEquals(expected, card.numbers())
        // The marked first column forms a complete line, so its five cells show yellow.
        assertEquals(listOf(1, 6, 11, 16, 21), card.yellow())
        card.finish()

        // Applying the reset switch must discard the saved card, so the next opening deals a new
        // card with no marks.
        app.setting { check(R.id.switchResetCard) }

        val next = app.get().openCard().get()
        assertNotEquals(expected, next.numbers())
        assertEquals(listOf<Int>(), next.yellow())
    }
}
