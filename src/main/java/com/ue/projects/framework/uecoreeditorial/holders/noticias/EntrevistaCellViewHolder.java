/*
 * Renders one interview question and its answer. The constructor finds both text views, makes
 * their links tappable and records their layout text sizes, and each bind shows the element's
 * question and answer as HTML through showText. Either view may be absent from the layout, so each
 * step checks it for null. recycleHolder only clears the text, while the next bind sets visibility
 * and size again.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for one question and its answer of an interview, configured in the
 * R.layout.ue_cell_entrevista layout. Both are HTML and their links can be followed.
 */
public class EntrevistaCellViewHolder extends UEViewHolder {

    protected TextView mQuestion;
    protected TextView mAnswer;

    /**
     * Sizes of the layout, in pixels; the user's text size modifier is added to them on bind.
     */
    protected float initialQuestionFontSize;
    protected float initialAnswerFontSize;

    public EntrevistaCellViewHolder(View view) {
        super(view);
        mQuestion = view.findViewById(R.id.ue_cell_entrevista_question);
        mAnswer = view.findViewById(R.id.ue_cell_entrevista_answer);
        if (mQuestion != null) {
            // Both the question and the answer follow taps on their links, unlike the quote cell's
            // author.
            mQuestion.setMovementMethod(LinkMovementMethod.getInstance());
            // Recorded once so that each bind starts from the layout size; otherwise, repeated
            // binds of a reused holder would keep growing the text.
            initialQuestionFontSize = mQuestion.getTextSize();
        }
        if (mAnswer != null) {
            mAnswer.setMovementMethod(LinkMovementMethod.getInstance());
            initialAnswerFontSize = mAnswer.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntrevistaCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_entrevista, parent, false);
        return new EntrevistaCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mQuestion != null) {
            mQuestion.setText(null);
        }
        if (mAnswer != null) {
            mAnswer.setText(null);
        }
    }

    /**
     * @param cell the {@link ElementEntrevistaPreguntaRespuesta} to render
     */
    public void onBindViewHolderEntrevistaCell(int position, CMSCell cell) {
        // The cast throws ClassCastException for any other cell type.
        ElementEntrevistaPreguntaRespuesta entrevista = (ElementEntrevistaPreguntaRespuesta) cell;
        showText(mQuestion, entrevista.getPregunta(), initialQuestionFontSize);
        showText(mAnswer, entrevista.getRespuesta(), initialAnswerFontSize);
    }

    private void showText(TextView textView, String html, float initialSize) {
        if (textView == null) {
            return;
        }
        // A null or empty question or answer hides only that view, so an answer can show without a
        // question.
        if (TextUtils.isEmpty(html)) {
            textView.setVisibility(View.GONE);
            return;
        }
        // The view is set visible after its text and size, which undoes a GONE left by an earlier
        // bind of this holder.
        textView.setText(Html.fromHtml(html));
        // Example: a 42 px layout size with spToPx returning 4.5 gives 46.5 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize + Utils.spToPx(getContext(), getTextSizeMod()));
        textView.setVisibility(View.VISIBLE);
    }
}
