/*
 * Kinds of action an item carries with a data value, such as a screen number for GOTO_SCREEN or a
 * link for OPEN_URL.
 */
package pl.jalrelix.flashcards;

public enum ActionType {
    NONE,
    GOTO_SCREEN,
    GOTO_SCREEN_WITH_INDICATOR,
    NEXT,
    PREVIOUS,
    OPEN_URL,
    TOOGLE,
    RADIO,
    CHARTBOOST,
    ITEM,
    ITEM_TITLE,
    GOTO_QUIZ,
    SCORE,
    SCORE_ANIMAL,
    QUIZ_CHOOSE,
    YES,
    NO,
    QUIZ_TITLE,
    IN_APP
}
