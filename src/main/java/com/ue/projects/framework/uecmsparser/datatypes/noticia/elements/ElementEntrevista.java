/*
 * Models an interview as two parallel lists, questions and answers, plus a list of question-answer
 * pairs that init builds from them. The text is scanned for dt and dd elements: each dt appends a
 * question and each dd an answer. Only after that are the pairs built, so parsing must finish
 * before init runs. Only the lists and the title go into the Parcel, and the reading constructor
 * rebuilds the pairs from them. The pairs are a snapshot: later changes through the setters or
 * appenders do not update them.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementEntrevista extends ParrafoElement implements Parcelable {

    private ArrayList<String> mQuestions;
    private ArrayList<String> mAnswers;
    /**
     * Stays null after the no-argument constructor, or when either list is null, until
     * setEntrevistas is called.
     */
    private ArrayList<ElementEntrevistaPreguntaRespuesta> mEntrevistas;

    private String mTitle;


    /**
     * The pairs are built from the questions and answers parsed from the string.
     */
    public ElementEntrevista(String texto) {
        // The lists are created before parsing because parseTexto appends to them.
        mQuestions = new ArrayList<>();
        mAnswers = new ArrayList<>();
        this.parseTexto(texto);
        init(mQuestions, mAnswers);
    }

    /**
     * The pairs are rebuilt from the two lists.
     */
    protected ElementEntrevista(Parcel in) {
        super(in);
        mQuestions = in.createStringArrayList();
        mAnswers = in.createStringArrayList();
        mTitle = in.readString();
        init(mQuestions, mAnswers);
    }

    public ElementEntrevista() {
        mQuestions = new ArrayList<>();
        mAnswers = new ArrayList<>();
    }

    /**
     * Keeps the given lists themselves. Later edits by the caller change this element's questions
     * and answers, but not its pairs.
     */
    public ElementEntrevista(ArrayList<String> questions, ArrayList<String> answers) {
        mQuestions = questions;
        mAnswers = answers;
        init(mQuestions, mAnswers);
    }

    // Pairs questions and answers; the longer list sets the size and missing entries become ""
    private void init(ArrayList<String> questions, ArrayList<String> answers) {
        int size;
        ArrayList<ElementEntrevistaPreguntaRespuesta> entrevistas;
        ElementEntrevistaPreguntaRespuesta entrevista;
        // With a null list the method returns and leaves the pairs as they were, which is null for
        // a new element. A Parcel that held a null list leads to this case.
        if(questions == null || answers == null){
            return;
        }
        // Example: three questions and two answers give size 3, and the third pair gets an empty
        // answer. Two empty lists give an empty, non-null pair list.
        if (questions.size() != answers.size()) {
            if (questions.size() > answers.size()) {
                size = questions.size();
            } else {
                size = answers.size();
            }
        } else {
            size = questions.size();
        }

        entrevistas = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String question = "";
            String answer = "";
            if (i < questions.size())
                question = questions.get(i);
            if (i < answers.size())
                answer = answers.get(i);

            entrevista = new ElementEntrevistaPreguntaRespuesta(question, answer);
            entrevistas.add(entrevista);
        }
        mEntrevistas = entrevistas;
    }



    /**
     * The two lists and the title are written; the pairs are derived from the lists again when
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mQuestions);
        dest.writeStringList(mAnswers);
        dest.writeString(mTitle);
    }

    private void parseTexto(String texto) {

        if (texto.startsWith("<section")) {
            this.parseSection(texto);
        } else{
            this.parseSnippet(texto);
        }
    }

    private void parseSection(String texto){
        Pattern regexA = Pattern.compile("<dt>(.*?)</dt>");
        Matcher mA = regexA.matcher(texto);
        Pattern regexB = Pattern.compile("<dd>(.*?)</dd>");
        Matcher mB = regexB.matcher(texto);
        // The dt and dd matchers run independently and stop when either runs out. So surplus
        // entries of one kind are dropped, and pairing is by order.
        while (mA.find() && mB.find()) {
            this.setQuestion(mA.group(1));
            this.setAnswer(mB.group(1));
        }
    }

    private void parseSnippet(String texto){
        // Uses the same patterns as parseSection, so both kinds of text are read the same way.
        Pattern regexA = Pattern.compile("<dt>(.*?)</dt>");
        Matcher mA = regexA.matcher(texto);
        Pattern regexB = Pattern.compile("<dd>(.*?)</dd>");
        Matcher mB = regexB.matcher(texto);
        while (mA.find() && mB.find()) {
            this.setQuestion(mA.group(1));
            this.setAnswer(mB.group(1));
        }
    }

    /**
     * Appends only; the pair list is not touched.
     */
    public void setQuestion(String question) {
        this.mQuestions.add(question);
    }

    public void setAnswer(String answer) {
        this.mAnswers.add(answer);
    }

    public static final Creator<ElementEntrevista> CREATOR = new Creator<ElementEntrevista>() {
        @Override
        public ElementEntrevista createFromParcel(Parcel in) {
            return new ElementEntrevista(in);
        }

        @Override
        public ElementEntrevista[] newArray(int size) {
            return new ElementEntrevista[size];
        }
    };

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public ArrayList<String> getQuestions() {
        return mQuestions;
    }

    /**
     * Replaces the list without rebuilding the pairs.
     */
    public void setQuestions(ArrayList<String> questions) {
        mQuestions = questions;
    }

    public ArrayList<String> getAnswers() {
        return mAnswers;
    }

    public void setAnswers(ArrayList<String> answers) {
        mAnswers = answers;
    }

    public ArrayList<ElementEntrevistaPreguntaRespuesta> getEntrevistas() {
        return mEntrevistas;
    }

    public void setEntrevistas(ArrayList<ElementEntrevistaPreguntaRespuesta> entrevistas) {
        mEntrevistas = entrevistas;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementEntrevista)) return false;
        ElementEntrevista that = (ElementEntrevista) o;
        // The title and the pair list take no part in equality.
        return super.equals(o) &&
                this.mQuestions.equals(that.mQuestions) &&
                this.mAnswers.equals(that.mAnswers);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
