/*
 * Declares an empty model type with no fields or methods.
 */
package vocabulary.english.word.model;

public class ItemQuestionModel {
}
