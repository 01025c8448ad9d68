/*
 * Holds public static mutable fields shared across the whole program; nothing here synchronizes or
 * resets them.
 */
package vocabulary.english.word.common;

public class GlobalVar {

    public static int scoreLession = 0;

    /**
     * Both arrays stay null until other code assigns them.
     */
    public static Integer[] mCheckQuestionReturn;

    public static String[] mCheckQuestionTitle;


    public static String dldlcat = "http://vocabapp.example/word/category";



    public static int countAds = 0;
}
