/*
 * Serializable bean carrying one question's image reference, two text fields and an integer answer
 * id, with plain getters and setters and no validation.
 */
package vocabulary.english.word.model;

import java.io.Serializable;

public class ListQuestionModel implements Serializable {

    /**
     * A fixed version id lets Java serialization read stored instances back after compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String img;
    private String questionlesson;
    private String questionconfuse;
    /**
     * Defaults to 0 until set, and no range is checked.
     */
    private int idanwser;


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getQuestionlesson() {
        return questionlesson;
    }

    public void setQuestionlesson(String questionlesson) {
        this.questionlesson = questionlesson;
    }

    public String getQuestionconfuse() {
        return questionconfuse;
    }

    public void setQuestionconfuse(String questionconfuse) {
        this.questionconfuse = questionconfuse;
    }

    public int getIdanwser() {
        return idanwser;
    }

    public void setIdanwser(int idanwser) {
        this.idanwser = idanwser;
    }

}
