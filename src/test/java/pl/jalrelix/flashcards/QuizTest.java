/*
 * Exercises the quiz screens: the picker's four quizzes and its results button, a whole 22-round
 * quiz with right and wrong answers, and the results screen's stars and animal. The asserts show
 * that screen 14 is the picker, 16 the quiz and 15 the results. Rounds and star ticks advance in
 * real time, so the tests wait through host.runUntil.
 */
package pl.jalrelix.flashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class QuizTest extends GameTest {

    @Test
    public void pickerOpensEachQuizTheResultsAndHome() {
        FlashCards game = start();
        open(14);
        tap(item(ActionType.GOTO_SCREEN, 1));
        assertEquals(1, game.getCurrentScreen());
        open(14);
        for (int quiz = 0; quiz < 4; quiz++) {
            tap(item(ActionType.GOTO_QUIZ, quiz));
            // Every quiz opens on screen 16, and the quiz number tells which one it is.
            assertEquals(16, game.getCurrentScreen());
            assertEquals(quiz, ((QuizScreen) screen()).getQuizNumber());
            open(14);
        }
        open(15);
        assertTrue(screen() instanceof QuizResultsScreen);
    }

    @Test
    public void twentyTwoRoundsScoreAnswersAndOpenTheResultsWithStars() {
        FlashCards game = start();
        open(14);
        tap(item(ActionType.GOTO_QUIZ, 1));
        QuizScreen quiz = (QuizScreen) screen();
        List<Item> items = quiz.items;
        Set<TextureRegion> words = new HashSet<>();
        // Quiz 1 runs 22 rounds: the first 18 are answered right and the last four wrong.
        for (int round = 0; round < 22; round++) {
            Item word = items.get(1);
            assertTrue(playing(word, 0));
            // Item 1 is the spoken word; collecting its textures checks that no word repeats in
            // the 22 rounds.
            words.add(word.textures.get(0));
            boolean right = round < 18;
            int answer = quiz.getRightAnswerIndex();
            // A wrong answer is the choice after the right one, wrapping from 3 to 0.
            tap(item(ActionType.QUIZ_CHOOSE, right ? answer : (answer + 1) % 4));
            // The score stops growing at 18 once answers turn wrong, so after round 20 it is still
            // 18.
            assertEquals(Math.min(round + 1, 18), quiz.getScore());
            // Item 6 shows after a right answer and item 7 after a wrong one.
            assertEquals(right, items.get(6).isVisible());
            assertEquals(!right, items.get(7).isVisible());
            int next = round + 1;
            // The quiz moves to the next round by itself once the answer's feedback ends, and its
            // animation must be over by then.
            assertTrue(host.runUntil(() -> quiz.getRound() == next));
            assertFalse(quiz.isAnimating());
        }
        assertEquals(22, words.size());
        // After the last round the game moves on to the results screen by itself.
        assertEquals(15, game.getCurrentScreen());
        int[] stars = ReflectionHelpers.getField(screen(), "results");
        // Results are kept per quiz; 18 right answers out of 22 give quiz 1 four stars.
        assertEquals(4, stars[1]);
    }

    @Test
    public void starsLightOnePerTickAndAFullQuizShowsItsAnimal() {
        start();
        // Results are set on the results screen held at index 15 before it is opened, so it shows
        // them when it appears.
        QuizResultsScreen results = (QuizResultsScreen) screen().screens.get(15);
        results.setResult(0, 5);
        results.setResult(2, 2);
        open(14);
        // Sounds counted before opening the results, so only the star sounds are counted below.
        int sounds = soundsPlayed();
        open(15);
        Item cat = item(ActionType.SCORE_ANIMAL, 0);
        assertTrue(playing(cat, 0) && state(cat, "playing"));
        // Only quiz 0 has all five stars, so it is the only quiz that shows its animal.
        assertEquals(1, results.items.stream().filter(i -> i.getActionType() == ActionType.SCORE_ANIMAL).count());

        long last = System.currentTimeMillis();
        // Stars light one per tick, at least 450 ms apart, with one sound each.
        for (int tick = 0; tick < 5; tick++) {
            Item star = item(ActionType.SCORE, tick);
            assertFalse(state(star, "started"));
            assertTrue(host.runUntil(() -> state(star, "started")));
            long now = System.currentTimeMillis();
            assertTrue(now - last >= 450);
            last = now;
            assertEquals(tick + 1, soundsPlayed() - sounds);
            for (Item i : results.items) {
                if (i.getActionType() == ActionType.SCORE) {
                    // A star's value holds its quiz as value / 5 and its place as value % 5: value
                    // 11 is quiz 2's star at index 1.
                    int animal = (Integer) i.getActionValue() / 5, index = (Integer) i.getActionValue() % 5;
                    // Quiz 0 lights one more star each tick up to five, quiz 2 stops after its two
                    // (index 1), and quizzes with no result light none.
                    int lit = animal == 0 ? tick : animal == 2 ? Math.min(tick, 1) : -1;
                    assertEquals(index <= lit, state(i, "started"));
                }
            }
        }
        // No sound follows the fifth star, though 700 ms more pass.
        runFor(700);
        assertEquals(5, soundsPlayed() - sounds);

        // left with the back key and opened again, the results hold only their new items
        host.key(Input.Keys.BACK);
        results.setResult(0, 2);
        open(15);
        // With quiz 0 at two stars no quiz is full, and the item list is rebuilt on opening rather
        // than added to.
        assertEquals(21, results.items.size());
        assertFalse(results.items.stream().anyMatch(i -> i.getActionType() == ActionType.SCORE_ANIMAL));
    }
}
