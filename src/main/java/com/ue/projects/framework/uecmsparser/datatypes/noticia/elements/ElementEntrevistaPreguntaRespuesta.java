/*
 * Carries one interview question and its answer as a body element. Both strings are fixed at
 * construction and exposed through getters only. They are parcelled after the parent's fields,
 * question before answer, and equality requires the parent's fields and both strings to match.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One question and its answer in an interview.
 */
public class ElementEntrevistaPreguntaRespuesta extends ParrafoElement implements Parcelable {

    private String mPregunta;
    private String mRespuesta;

    /**
     * Either string may be null; parceling and equals both accept null values.
     */
    public ElementEntrevistaPreguntaRespuesta(String pregunta, String respuesta) {
        mPregunta = pregunta;
        mRespuesta = respuesta;
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementEntrevistaPreguntaRespuesta(Parcel in) {
        super(in);
        mPregunta = in.readString();
        mRespuesta = in.readString();
    }

    /**
     * The question is written before the answer. Both are strings, so swapping these lines without
     * doing the same in the Parcel constructor would not fail but would silently exchange them
     * after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPregunta);
        dest.writeString(mRespuesta);
    }

    public String getPregunta() {
        return mPregunta;
    }

    public String getRespuesta() {
        return mRespuesta;
    }

    /**
     * TextUtils.equals counts two nulls as equal, so an element with a question but no answer
     * equals only another with the same question and no answer.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementEntrevistaPreguntaRespuesta)) return false;
        ElementEntrevistaPreguntaRespuesta element = (ElementEntrevistaPreguntaRespuesta) other;
        return super.equals(other)
                && TextUtils.equals(mPregunta, element.mPregunta)
                && TextUtils.equals(mRespuesta, element.mRespuesta);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementEntrevistaPreguntaRespuesta> CREATOR = new Creator<ElementEntrevistaPreguntaRespuesta>() {
        @Override
        public ElementEntrevistaPreguntaRespuesta createFromParcel(Parcel in) {
            return new ElementEntrevistaPreguntaRespuesta(in);
        }

        @Override
        public ElementEntrevistaPreguntaRespuesta[] newArray(int size) {
            return new ElementEntrevistaPreguntaRespuesta[size];
        }
    };
}
