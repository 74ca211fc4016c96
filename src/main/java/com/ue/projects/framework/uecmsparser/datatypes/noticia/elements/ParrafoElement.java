/*
 * Turns one HTML paragraph string of an article body into a typed element. newInstance checks the
 * opening tag prefix in a fixed order; for aside, section, snippet, blockquote and figure tags it
 * also checks a class value pulled out with a regular expression. It then builds the matching
 * subclass and stamps it with the paragraph number, and anything not recognised becomes an
 * ElementTexto holding the raw HTML. The base class keeps only that paragraph number, which equals
 * compares and which is the first value in the parcel that subclasses extend.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParrafoElement extends CMSCell implements Parcelable {

	/**
	 * Position of the paragraph in the body, set by newInstance after the element is built.
	 */
	private int numParrafo;

	/**
	 * Unlike the other keys, which must equal the extracted class exactly, this one is matched as
	 * a substring of the figure class.
	 */
	private static final String MULTIMEDIA_ITEM_KEY = "multimedia-item";
	private static final String CLAVES_KEY = "claves";
    private static final String GLOSARIO_KEY = "glosario";
	private static final String ENTREVISTA_KEY = "entrevista";
	private static final String ENTREVISTAS_KEY = "entrevistas";
    private static final String INTERVIEW_KEY = "interview";
	private static final String CITAS_KEY = "citas";
	private static final String TWITTER_TWEET_KEY = "twitter-tweet";
    private static final String FICHA_KEY = "ficha";
	private static final String RANKING_KEY = "ranking";


	public ParrafoElement(){

	}

	/**
	 * Prefixes are tested with startsWith, so leading whitespace sends the paragraph to the
	 * ElementTexto fallback, and a null paragraph throws at the first check.
	 */
	public static ParrafoElement newInstance(String parrafo, int numParrafo){
		ParrafoElement element = null;

		if(parrafo.startsWith("<h3") || parrafo.startsWith("<h2")) {
			element = new ElementLadillo(parrafo);
		}
		else if(parrafo.startsWith("<iframe") && parrafo.contains("dailymotion")){
			element = new ElementDailymotion(parrafo);
		}
		else if(parrafo.startsWith("<iframe")){
			element = new ElementYoutube(parrafo);
		}
		else if(parrafo.startsWith("<ul")){
			element = new ElementUList(parrafo);
		}
		else if(parrafo.startsWith("<ol")){
			element = new ElementOList(parrafo);
		}
		else if(parrafo.startsWith("<snippet") || parrafo.startsWith("<aside") || parrafo.startsWith("<section")) {
			// The replacement keeps only the second group, so <aside
			// class="claves"><p>…</p></aside> becomes claves. The result is not a bare key when
			// the class is not the first attribute, holds characters outside \w such as a hyphen
			// or space, or the text goes on past a line break. In those cases the paragraph falls
			// through to ElementTexto.
			String tagId = parrafo.replaceAll("<(\\w+) class=\"(\\w+)\".*?>.*", "$2");
			if(TextUtils.equals(tagId, CLAVES_KEY)){
				element = new ElementClaves(parrafo);
			}
            else if(TextUtils.equals(tagId, GLOSARIO_KEY)){
                element = new ElementGlosario(parrafo);
            }
			else if(TextUtils.equals(tagId, RANKING_KEY)){
				element = new ElementRanking(parrafo);
			}
            else if(TextUtils.equals(tagId, FICHA_KEY)){
                // ElementFicha is built empty and gets its HTML through setText rather than
                // through a constructor.
                element = new ElementFicha();
                ((ElementFicha)element).setText(parrafo);
            }
			else if(TextUtils.equals(tagId, INTERVIEW_KEY)
                    || TextUtils.equals(tagId, ENTREVISTA_KEY)
                    || TextUtils.equals(tagId, ENTREVISTAS_KEY)) {
				element = new ElementEntrevista(parrafo);
			}
			else if(TextUtils.equals(tagId, CITAS_KEY)){
				element = new ElementCitas(parrafo);
			}
            else{
                element = new ElementTexto(parrafo);
            }
		}
		else if (parrafo.startsWith("<blockquote")) {
			// The lazy class group must equal twitter-tweet exactly, so a blockquote carrying
			// extra classes is kept as plain text.
			String type = parrafo.replaceAll("<blockquote class=\"(.*?)\".*?>.*", "$1");
			if(TextUtils.equals(type, TWITTER_TWEET_KEY)){
				// Tweet id
				Pattern pattern = Pattern.compile("<a href=\"https://twitter\\.com/(.*?)/status/(.*?)\"");
				Matcher matcher = pattern.matcher(parrafo);
				if (matcher.find()) {
					String tweetId = matcher.group(2);
					element = new ElementTwitterTweet(tweetId);
				}
                else {
                    element = new ElementTexto(parrafo);
                }
			}
            else {
                element = new ElementTexto(parrafo);
            }
		}
		else if(parrafo.startsWith("<figure")){
			/*
			Posibles casos:
			<figure class="multimedia-item">
			<figure class="entryDiv">
			 */
			String tagClass = parrafo.replaceAll("<figure class=\"(.*?)\".*?>.*", "$1");
			// If the figure regex does not match, replaceAll returns the paragraph unchanged, so
			// this test then looks for multimedia-item anywhere in it.
			if(tagClass.contains(MULTIMEDIA_ITEM_KEY)){
				// parseImgTag returns null when the figure holds no img tag, and MultimediaImagen
				// then receives that null.
				element = new MultimediaImagen(parseImgTag(parrafo));
			}
            else{
                element = new ElementTexto(parrafo);
            }
		}
		else if(parrafo.startsWith("<img")){
			element = new MultimediaImagen(parseImgTag(parrafo));
		}
		else{
			element = new ElementTexto(parrafo);
		}

		// Número párrafo
		element.setNumParrafo(numParrafo);

		return element;
	}

	/**
	 * Runs the same prefix and class dispatch as the two-argument newInstance, branch for branch,
	 * so a change to one must be repeated in the other to keep the two in step.
	 */
	public static ParrafoElement newInstance(String parrafo, int numParrafo, ParrafoElement p){
		ParrafoElement element = null;

		if(parrafo.startsWith("<h3") || parrafo.startsWith("<h2")) {
			element = new ElementLadillo(parrafo);
		}
		else if(parrafo.startsWith("<iframe") && parrafo.contains("dailymotion")){
			element = new ElementDailymotion(parrafo);
		}
		else if(parrafo.startsWith("<iframe")){
			element = new ElementYoutube(parrafo);
		}
		else if(parrafo.startsWith("<ul")){
			element = new ElementUList(parrafo);
		}
		else if(parrafo.startsWith("<ol")){
			element = new ElementOList(parrafo);
		}
		else if(parrafo.startsWith("<snippet") || parrafo.startsWith("<aside") || parrafo.startsWith("<section")) {
			String tagId = parrafo.replaceAll("<(\\w+) class=\"(\\w+)\".*?>.*", "$2");
			if(TextUtils.equals(tagId, CLAVES_KEY)){
				element = new ElementClaves(parrafo);
			}
			else if(TextUtils.equals(tagId, GLOSARIO_KEY)){
				element = new ElementGlosario(parrafo);
			}
			else if(TextUtils.equals(tagId, RANKING_KEY)){
				element = new ElementRanking(parrafo);
			}
			else if(TextUtils.equals(tagId, FICHA_KEY)){
				element = new ElementFicha();
				((ElementFicha)element).setText(parrafo);
			}
			else if(TextUtils.equals(tagId, INTERVIEW_KEY)
					|| TextUtils.equals(tagId, ENTREVISTA_KEY)
					|| TextUtils.equals(tagId, ENTREVISTAS_KEY)) {
				element = new ElementEntrevista(parrafo);
			}
			else if(TextUtils.equals(tagId, CITAS_KEY)){
				element = new ElementCitas(parrafo);
			}
			else{
				element = new ElementTexto(parrafo);
			}
		}
		else if (parrafo.startsWith("<blockquote")) {
			String type = parrafo.replaceAll("<blockquote class=\"(.*?)\".*?>.*", "$1");
			if(TextUtils.equals(type, TWITTER_TWEET_KEY)){
				// Tweet id
				Pattern pattern = Pattern.compile("<a href=\"https://twitter\\.com/(.*?)/status/(.*?)\"");
				Matcher matcher = pattern.matcher(parrafo);
				if (matcher.find()) {
					String tweetId = matcher.group(2);
					element = new ElementTwitterTweet(tweetId);
				}
				else {
					element = new ElementTexto(parrafo);
				}
			}
			else {
				element = new ElementTexto(parrafo);
			}
		}
		else if(parrafo.startsWith("<figure")){
			/*
			Posibles casos:
			<figure class="multimedia-item">
			<figure class="entryDiv">
			 */
			String tagClass = parrafo.replaceAll("<figure class=\"(.*?)\".*?>.*", "$1");
			if(tagClass.contains(MULTIMEDIA_ITEM_KEY)){
				element = new MultimediaImagen(parseImgTag(parrafo));
			}
			else{
				element = new ElementTexto(parrafo);
			}
		}
		else if(parrafo.startsWith("<img")){
			element = new MultimediaImagen(parseImgTag(parrafo));
		}
		else{
			element = new ElementTexto(parrafo);
		}

		// Número párrafo
		element.setNumParrafo(numParrafo);

		return element;
	}

	public int getNumParrafo() {
		return numParrafo;
	}
	public void setNumParrafo(int numParrafo) {
		this.numParrafo = numParrafo;
	}

	private static String parseImgTag(String text){
		// Captures the src value after any quotes, up to the next quote, so <img alt=""
		// src="a.jpg"> gives a.jpg. Only the first img in the text is read.
		Pattern pattern = Pattern.compile("<img.*?src=[\"]*([^\"]*)");
		Matcher matcher = pattern.matcher(text);

		if(matcher.find())
			return matcher.group(1);
		else
			return null;
	}

	//========================================================================
	// Overridden Methods
	//========================================================================
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof ParrafoElement))
			return false;

		ParrafoElement parrafoElement = (ParrafoElement)o;

		// Only the paragraph number is compared, so this check alone cannot tell apart two element
		// types at the same position; subclasses such as ElementYoutube add their own fields on
		// top.
		return numParrafo == parrafoElement.numParrafo;
	}

	//region Parcelable
	///////////////////////////////////////////////////////////////////////////
	// Parcelable
	///////////////////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// ElementYoutube calls this before writing its own fields, so this int comes first in its
		// parcel, and its parcel constructor reads it back first through super(in).
		dest.writeInt(this.numParrafo);
	}

	protected ParrafoElement(Parcel in) {
		this.numParrafo = in.readInt();
	}

	public static final Creator<ParrafoElement> CREATOR = new Creator<ParrafoElement>() {
		@Override
		public ParrafoElement createFromParcel(Parcel source) {
			return new ParrafoElement(source);
		}

		@Override
		public ParrafoElement[] newArray(int size) {
			return new ParrafoElement[size];
		}
	};
	//endregion
}
