package com.evrotec.luyenthitiengnhat.utils.xml;

/**
 * One practice entry of the Atom feed read by XmlController. Its fields fill a row of the
 * practice table (LhpDAO.insertPracticeEntry).
 */
public class XmlEntry {
    /**
     * Practice type; getIndexType is the value of practice_type.
     */
    public enum TYPE {
        GRAMMAR(1), VOCA(2), READING(3), TEST(4);

        private final int indexType;

        TYPE(int indexType) {
            this.indexType = indexType;
        }

        public int getIndexType() {
            return indexType;
        }
    }

    private final int id;
    private final TYPE type;
    private final int level;
    private final String content;
    private final int noOfQuestion;
    private final String correctAnswersString;

    public XmlEntry(int id, TYPE type, int level, String content, int noOfQuestion,
                    String correctAnswersString) {
        this.id = id;
        this.type = type;
        this.level = level;
        this.content = content;
        this.noOfQuestion = noOfQuestion;
        this.correctAnswersString = correctAnswersString;
    }

    /** practice_sub_id of the entry. */
    public int getId() {
        return id;
    }

    public TYPE getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    /** The entry's HTML content. */
    public String getContent() {
        return content;
    }

    /** The question HTML stored as practice_content: the entry's content. */
    public String getQuestion() {
        return content;
    }

    public int getNoOfQuestion() {
        return noOfQuestion;
    }

    /** Correct answers, comma separated, e.g. "2,4,1". */
    public String getCorrectAnswersString() {
        return correctAnswersString;
    }
}
