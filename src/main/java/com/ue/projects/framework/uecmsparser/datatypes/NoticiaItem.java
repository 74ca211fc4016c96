package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SumariosParserListener;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;
import com.ue.projects.framework.uecmsparser.parsers.reglas.ReglasParser;
import com.ue.projects.framework.uecmsparser.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticiaItem extends CMSItem {

    private static String DEFAULT_TEXT_PARAGRAPH_SEPARATOR = "(([\n ])*\\n([\n ])*)";

    protected String antetitulo;
    protected String codeComments;
    protected List<Parrafo> texto = new ArrayList<>();
    protected int ttlComments;
    protected List<AdemasItem> ademas = new ArrayList<>();
    protected List<ApoyoItem> apoyos = new ArrayList<>();
    protected List<SubtituloItem> subtitulos = new ArrayList<>();
    protected List<Sumario> sumarios = new ArrayList<>();
    protected List<String> multimediaPrincipales = new ArrayList<>();
    protected boolean hasVideo;

    /**
     * Posicion desde donde comienzan los elementos de cada parrafo
     * Por ejemplo, para 2 parrafos, cada uno con 3 elementos se tendrán valores: {0,3,6}
     */
    protected SparseIntArray paragraphsToElementsPositiions;


    public NoticiaItem() {
    }

    @SuppressWarnings("WeakerAccess")
    protected NoticiaItem(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them, after the superclass
        // data.
        super(in);

        this.antetitulo = in.readString();
        this.codeComments = in.readString();
        ArrayList<Parrafo> parrafos = new ArrayList<>();
        in.readList(parrafos, Parrafo.class.getClassLoader());
        // Goes through setTexto so the element positions are rebuilt, because they are not written
        // to the parcel.
        setTexto(parrafos);
        this.ttlComments = in.readInt();
        this.ademas = new ArrayList<>();
        in.readList(ademas, AdemasItem.class.getClassLoader());
        this.apoyos = new ArrayList<>();
        in.readList(apoyos, ApoyoItem.class.getClassLoader());
        this.subtitulos = new ArrayList<>();
        in.readList(subtitulos, SubtituloItem.class.getClassLoader());
        this.sumarios = new ArrayList<>();
        in.readList(sumarios, Sumario.class.getClassLoader());
        this.multimediaPrincipales = new ArrayList<>();
        in.readStringList(multimediaPrincipales);
        // hasVideo travels as an int: 1 means true, and any other value means false.
        this.hasVideo = in.readInt() == 1;
    }


    public String getAntetitulo() {
        return antetitulo;
    }

    public void setAntetitulo(String antetitulo) {
        this.antetitulo = antetitulo;
    }

    public String getCodeComments() {
        return codeComments;
    }

    public void setCodeComments(String codeComments) {
        this.codeComments = codeComments;
    }

    public List<Parrafo> getTexto() {
        return texto;
    }

    public String getTextoComplete() {
        StringBuilder sb = new StringBuilder();
        // Each paragraph's text is wrapped in its own p element, with no separator between them.
        for (Parrafo par : texto) {
            sb.append("<p>").append(par.getTexto()).append("</p>");
        }
        return sb.toString();
    }

    /**
     * Genera el texto completo para su renderizado en un {@link android.webkit.WebView}
     * @param sumariosListener Listener para customizar cada {@link Sumario}
     * @return String
     */
    public String getTextoForWebView(SumariosParserListener sumariosListener) {
        StringBuilder sb = new StringBuilder();
        // Dividimos los sumarios en una lista, donde cada elemento contiene los sumarios por parrafo
        SparseArray<ArrayList<Sumario>> sumariosByParragrah = null;
        if (sumarios != null) {
            // Groups sumarios by their paragraph number. Within a group they keep their order in
            // the sumarios list. An empty list yields an empty map, so only the paragraphs are
            // written.
            sumariosByParragrah = new SparseArray<>();
            int sumariosSize = sumarios.size();
            for (int isum = 0; isum < sumariosSize; isum ++) {
                Sumario s = sumarios.get(isum);
                ArrayList<Sumario> sparseList = sumariosByParragrah.get(s.getParagraph());
                if (sparseList != null) {
                    sparseList.add(s);
                } else {
                    sumariosByParragrah.append(s.getParagraph(), new ArrayList<>(Arrays.asList(s)));
                }
            }
        }
        // Pintamos los parrafos y los sumarios on-the-fly
        int paragraphSize = getParagraphCount();
        for (int i=0; i<paragraphSize; i++) {
            // Vemos si hay sumarios antes del parrafo
            if (sumariosByParragrah != null) {
                // Sumario paragraph numbers are 1-based here: those tagged i+1 are written just
                // before the 0-based paragraph i. Those tagged paragraphSize+1 go after the last
                // paragraph. Any other number, such as 0, is never written.
                ArrayList<Sumario> sinRegistro = sumariosByParragrah.get(i + 1);
                if (sinRegistro != null) {
                    for (int is = 0; is < sinRegistro.size(); is++) {
                        sb.append(sinRegistro.get(is).toHtml(sumariosListener));
                    }
                }
            }
            Parrafo paragraph = getParagraph(i);
            // Paragraphs without an element list are left out of the HTML, although their text
            // might be set.
            if (paragraph != null && paragraph.getElements() != null) {
                sb.append("<p>")
                        .append(paragraph.getTexto())
                        .append("</p>");
            }
        }
        // Vemos si hay sumarios al final de todo
        if (sumariosByParragrah != null) {
            ArrayList<Sumario> sinRegistro = sumariosByParragrah.get(paragraphSize + 1);
            if (sinRegistro != null) {
                for (int is = 0; is < sinRegistro.size(); is++) {
                    sb.append(sinRegistro.get(is).toHtml(sumariosListener));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Asigna el texto de la noticia web
     * @param textoWeb para asignar a la noticia
     */
    public void setTexto(String textoWeb) {
        setTexto(textoWeb, false);
    }

    /**
     * Asigna el texto de la noticia web
     * @param textoWeb para asignar a la noticia. Se separa segun {@link #DEFAULT_TEXT_PARAGRAPH_SEPARATOR}
     */
    public void setTextoForWeb(String textoWeb) {
        setTexto(textoWeb, true);
    }

    private void setTexto(String textoWeb, boolean removeParagraphTags) {
        String textoToSetup = textoWeb;

        // Replace all 'li' tags with content in one line
        String lineSeparator = "(\\t|\\n| )*(<li>.*?<\\/li>)(\\n| )*";
        String replaceWith = "$2";
        Pattern pattern = Pattern.compile(lineSeparator);
        Matcher m = pattern.matcher(textoToSetup);
        String textoToSetup2 =  m.replaceAll(replaceWith);

        // Replace all internal tags with no extra spaces or new lines
        String lineSeparator2 = "(<[^\\/].*?>)(\\t|\\n| )*";
        String replaceWith2 = "$1";
        Pattern pattern2 = Pattern.compile(lineSeparator2);
        Matcher m2 = pattern2.matcher(textoToSetup2);
        String textoToSetup3 =  m2.replaceAll(replaceWith2);

        // Replace all ending tags with no extra spaces or new lines
        // This prevent auto-line break
        String lineSeparator3 = "(\\t|\\n| )*(<\\/.*?>)";
        String replaceWith3 = "$2";
        Pattern pattern3 = Pattern.compile(lineSeparator3);
        Matcher m3 = pattern3.matcher(textoToSetup3);
        String textoToSetup4 =  m3.replaceAll(replaceWith3);

        // Splits on any run of spaces and newlines that holds at least one newline, so "a \n\n b"
        // gives two paragraphs, "a" and "b", while "a b" stays one. The three replacements above
        // must run first: they drop the whitespace around list items and tags, so line breaks
        // inside markup never start a new paragraph.
        String[] parrafos = textoToSetup4.split(DEFAULT_TEXT_PARAGRAPH_SEPARATOR);
        int countParrafos = parrafos.length;
        this.paragraphsToElementsPositiions = new SparseIntArray(countParrafos);
        this.texto = new ArrayList<>(countParrafos);
        int lastElement = 0;

        for (int i=0; i<countParrafos; i++) {
            // The last argument is the inverse of removeParagraphTags, so setTextoForWeb builds
            // paragraphs with it false and setTexto(String) with it true.
            Parrafo par = new Parrafo(parrafos[i], i, !removeParagraphTags);
            this.texto.add(par);
            // In this layout key i holds where paragraph i starts, with no closing entry. Three
            // paragraphs of 2, 1 and 4 elements give {0:0, 1:2, 2:3}.
            this.paragraphsToElementsPositiions.append(i, lastElement);
            lastElement += par.getElementsCount();
        }
    }

    /**
     * Asigna el texto de la noticia convertido a elementos
     * Ejecuta todas las validaciones de las reglas
     *
     * @param webText   Texto a convertir
     * @param rules     Aplicar reglas para tags
     */
    public void setTextoElements(String webText, String rules) {
        this.setTexto(getTextoElements(webText, rules, null, true));
    }

    /**
     * Asigna el texto de la noticia convertido a elementos
     * Ejecuta todas las validaciones de las reglas
     *
     * @param webText   Texto a convertir
     * @param rules     Aplicar reglas para tags
     * @param validateParagraphs Indica si se deben ejecutar las validaciones de parrafos
     */
    public void setTextoElements(String webText, String rules, boolean validateParagraphs) {
        this.setTexto(getTextoElements(webText, rules, null, validateParagraphs));
    }

    /**
     * Asigna el texto de la noticia convertido a elementos
     * Ejecuta todas las validaciones de las reglas
     *
     * @param parteTexto        Parte del texto a convertir
     * @param validacionHtml    Lista correspondiente al json donde se encuentra las reglas a verificar
     * @param mapCorrespondencia  Mapa para realizar correspondencias en los "id"
     */
    public void setTextoElements(String parteTexto, String validacionHtml, Map<String, String> mapCorrespondencia) {
        this.setTexto(getTextoElements(parteTexto, validacionHtml, mapCorrespondencia, true));
    }

    /**
     * Asigna el texto de la noticia convertido a elementos
     * Ejecuta todas las validaciones de las reglas
     *
     * @param parteTexto        Parte del texto a convertir
     * @param validacionHtml    Lista correspondiente al json donde se encuentra las reglas a verificar
     * @param mapCorrespondencia  Mapa para realizar correspondencias en los "id"
     * @param validateParagraphs Indica si se deben ejecutar las validaciones de parrafos
     */
    public void setTextoElements(String parteTexto, String validacionHtml, Map<String, String> mapCorrespondencia, boolean validateParagraphs) {
        this.setTexto(getTextoElements(parteTexto, validacionHtml, mapCorrespondencia, validateParagraphs));
    }

    /**
     * Genera parrafos de {@link ParrafoElement} a partir del texto
     * @param webText   Texto a convertir
     * @param rules     Aplicar reglas para tags
     * @param mapCorrespondencia  Mapa para realizar correspondencias en los "id"
     * @param validateParagraphs Indica si se deben ejecutar las validaciones de parrafos
     * @return List<Parrafo>
     */
    private List<Parrafo> getTextoElements(String webText, String rules, Map<String, String> mapCorrespondencia, boolean validateParagraphs) {
        // Formatting with "%s" turns a null webText into the string "null", so later steps always
        // get a non-null string.
        String parteTexto = String.format("%s", webText);
        List<Parrafo> celdasBody = new ArrayList<>();

        String validacionHtml = rules;
        // With no rules given, the rules bundled as "reglas-claro.json" are loaded instead.
        if (validacionHtml == null) {
            // Sin reglas recibidas se usan las reglas por defecto
            validacionHtml = Utils.getResourceFromTestAssets(getClass(), "reglas-claro.json");
        }
        // Parseamos el json en un map
        HashMap<String, List<Regla>> reglas = ReglasParser.parseReglas(validacionHtml);
        // With no parsed rules, or an empty rule map, the whole text becomes one paragraph holding
        // a single ElementTexto.
        if (reglas == null) {
            Parrafo parrafo = new Parrafo("", 0, false);
            ArrayList<ParrafoElement> elements = new ArrayList<>();
            elements.add(new ElementTexto(parteTexto));
            parrafo.setElements(elements);
            celdasBody.add(parrafo);
        } else if (reglas.size() > 0) {
            try {
                // Generamos las celdas body a partir del html que pedimos cargar
                celdasBody = Utils.getCells(parteTexto, reglas, ReglasParser.validacionesHtml, mapCorrespondencia, validateParagraphs);
            } catch (Exception ex) {
                ex.printStackTrace();
                Parrafo parrafo = new Parrafo("", 0);
                ArrayList<ParrafoElement> elements = new ArrayList<>();
                elements.add(new ElementTexto(parteTexto));
                parrafo.setElements(elements);
                celdasBody.add(parrafo);
            }

        } else {
            Parrafo parrafo = new Parrafo("", 0, false);
            ArrayList<ParrafoElement> elements = new ArrayList<>();
            elements.add(new ElementTexto(parteTexto));
            parrafo.setElements(elements);
            celdasBody.add(parrafo);
        }

        return celdasBody;
    }

    /**
     * Keeps a closing entry: key i+1 holds the cumulative element count after paragraph i, and key
     * 0 is always 0. Two paragraphs of 3 elements give {0:0, 1:3, 2:6}, matching the field's
     * description. An empty list leaves only {0:0}. Each paragraph in the list must be non-null,
     * since getElementsCount is called on it.
     */
    public void setTexto(List<Parrafo> parrafos) {
        this.texto = parrafos;

        int countParrafos = texto.size();
        this.paragraphsToElementsPositiions = new SparseIntArray(countParrafos);
        this.paragraphsToElementsPositiions.append(0, 0);

        int lastElement = 0;

        for (int i = 0; i < countParrafos; i++) {
            Parrafo par = getParagraph(i);
            int elements = par.getElementsCount();
            lastElement += elements;
            this.paragraphsToElementsPositiions.append(i + 1, lastElement);
        }
    }

    /**
     * Obtiene la posicion donde comienzan los elementos de una parrafo
     *
     * @param paragraph Numero del parrafo
     * @return Posicion en el arreglo de cells, siendo 0 el primer elemento (y 1 el primer parrafo)
     */
    public int getParagraphBeginning(int paragraph) {
        // Returns -1 when no positions have been built yet or the paragraph is at or past the
        // number of stored keys.
        if (paragraphsToElementsPositiions != null && paragraph < paragraphsToElementsPositiions.size()) {
            return paragraphsToElementsPositiions.get(paragraph);
        }
        return -1;
    }

    public int getParagraphEnding(int paragraph) {
        Parrafo par = getParagraph(paragraph);
        if (par != null && paragraphsToElementsPositiions != null) {
            // Last element index of the paragraph: start plus count minus one. A paragraph
            // starting at 3 with 3 elements ends at 5. A paragraph with no elements yields start -
            // 1.
            return paragraphsToElementsPositiions.get(paragraph) + par.getElementsCount() - 1;
        }
        return -1;
    }

    public int getParagraphCount() {
        if (texto != null) {
            return texto.size();
        }
        return 0;
    }

    public Parrafo getParagraph(int position) {
        if (texto != null && texto.size() > position && position >= 0) {
            return texto.get(position);
        }
        return null;
    }

    public ArrayList<CMSCell> getElementsArray() {
        return getElementsArray(true);
    }

    public ArrayList<CMSCell> getElementsArraySinSumarios() {
        return getElementsArray(false);
    }

    private ArrayList<CMSCell> getElementsArray(boolean agregarSumarios) {
        ArrayList<CMSCell> elements = new ArrayList<>();

        SparseArray<ArrayList<Sumario>> sumariosByParragrah = null;
        if (agregarSumarios && sumarios != null) {
            sumariosByParragrah = new SparseArray<>();
            int sumariosSize = sumarios.size();
            for (int i=0; i<sumariosSize; i++) {
                Sumario s = sumarios.get(i);
                ArrayList<Sumario> sparseList = sumariosByParragrah.get(s.getParagraph());
                if (sparseList != null) {
                    sparseList.add(s);
                } else {
                    sumariosByParragrah.append(s.getParagraph(), new ArrayList<>(Arrays.asList(s)));
                }
            }
        }

        int sizeParagraph = getParagraphCount();
        for (int i=0; i<sizeParagraph; i++) {
            // Vemos si hay sumarios antes del parrafo
            if (agregarSumarios && sumariosByParragrah != null) {
                // Same 1-based placement as in getTextoForWebView: sumarios tagged i+1 come before
                // paragraph i, and those tagged count+1 come at the end.
                ArrayList<Sumario> sinRegistro = sumariosByParragrah.get(i + 1);
                if (sinRegistro != null) {
                    for (int is = 0; is < sinRegistro.size(); is++) {
                        elements.add(sinRegistro.get(is));
                    }
                }
            }
            Parrafo paragraph = getParagraph(i);
            // Elements are appended in paragraph order, so an element's index here matches the
            // positions kept by setTexto(List) only when no sumarios are added.
            if (paragraph != null && paragraph.getElements() != null) {
                elements.addAll(paragraph.getElements());
            }
        }
        // Vemos si hay sumarios al final de todo
        if (agregarSumarios && sumariosByParragrah != null) {
            ArrayList<Sumario> sinRegistro = sumariosByParragrah.get(sizeParagraph + 1);
            if (sinRegistro != null) {
                for (int is = 0; is < sinRegistro.size(); is++) {
                    elements.add(sinRegistro.get(is));
                }
            }
        }
        return elements;
    }


    public int getTtlComments() {
        return ttlComments;
    }

    public void setTtlComments(int ttlComments) {
        this.ttlComments = ttlComments;
    }

    public List<AdemasItem> getAdemas() {
        return ademas;
    }

    public void setAdemas(List<AdemasItem> ademas) {
        this.ademas = ademas;
    }

    public List<ApoyoItem> getApoyos() {
        return apoyos;
    }

    public void setApoyos(List<ApoyoItem> apoyos) {
        this.apoyos = apoyos;
    }

    public List<SubtituloItem> getSubtitulos() {
        return subtitulos;
    }

    public void setSubtitulos(List<SubtituloItem> subtitulos) {
        this.subtitulos = subtitulos;
    }

    public List<Sumario> getSumarios() {
        return sumarios;
    }

    public void setSumarios(List<Sumario> sumarios) {
        this.sumarios = sumarios;
    }

    public List<String> getMultimediaPrincipales() {
        return multimediaPrincipales;
    }

    public void setMultimediaPrincipales(List<String> multimediaPrincipales) {
        this.multimediaPrincipales = multimediaPrincipales;
    }

    public static final Parcelable.Creator<NoticiaItem> CREATOR = new Parcelable.Creator<NoticiaItem>() {
        @Override
        public NoticiaItem createFromParcel(Parcel in) {
            return new NoticiaItem(in);
        }

        @Override
        public NoticiaItem[] newArray(int size) {
            return new NoticiaItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.antetitulo);
        dest.writeString(this.codeComments);
        dest.writeList(this.texto);
        dest.writeInt(this.ttlComments);
        dest.writeList(this.ademas);
        dest.writeList(this.apoyos);
        dest.writeList(this.subtitulos);
        dest.writeList(this.sumarios);
        dest.writeStringList(this.multimediaPrincipales);
        // Booleans are written as 1 or 0 to match the constructor's read.
        dest.writeInt(this.hasVideo ? 1 : 0);
    }


    public Multimedia getFirstImagePrincipal() {
        // Follows the order of multimediaPrincipales and returns the first id that maps to an
        // image or graphic. Ids missing from the multimedia map give null and are skipped by the
        // instanceof check. Returns null when none match.
        for (int j = 0; j < multimediaPrincipales.size(); j++) {
            String idMultimedia = multimediaPrincipales.get(j);
            Multimedia multimedia = getMultimedia().get(idMultimedia);

            if (multimedia instanceof MultimediaImagen || multimedia instanceof MultimediaGraphic) {
                return multimedia;
            }
        }
        return null;
    }

    public MultimediaVideo getFirstVideoPrincipal() {
        // Returns the first principal id that maps to a video, or null. This is independent of the
        // hasVideo flag.
        for (int j = 0; j < multimediaPrincipales.size(); j++) {
            String idMultimedia = multimediaPrincipales.get(j);
            Multimedia multimedia = getMultimedia().get(idMultimedia);

            if (multimedia instanceof MultimediaVideo) {
                return (MultimediaVideo) multimedia;
            }
        }
        return null;
    }

    public boolean hasVideoPrincipal() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideoPrin) {
        this.hasVideo = hasVideoPrin;
    }


    /**
     * Each element is followed by "--" and each paragraph by "-- --", to read the parsed structure
     * in logs.
     */
    public String printElements() {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<texto.size(); i++) {
            Parrafo p = texto.get(i);
            for (int j=0; j<p.getElements().size(); j++) {
                sb.append(p.getElements().get(j).toString()).append("\n--\n");
            }
            sb.append("\n-- --\n");
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(!(obj instanceof NoticiaItem))
        {
            return false;
        }
        NoticiaItem item = (NoticiaItem)obj;
        // The paragraph-to-element positions are not compared, since they are derived from texto.
        return super.equals(obj)
                && TextUtils.equals(this.antetitulo, item.antetitulo)
                && TextUtils.equals(this.codeComments, item.codeComments)
                && this.hasVideo == item.hasVideo
                && this.texto.equals(item.texto)
                && this.ttlComments == item.ttlComments
                && this.ademas.equals(item.ademas)
                && this.apoyos.equals(item.apoyos)
                && this.subtitulos.equals(item.subtitulos)
                && this.sumarios.equals(item.sumarios)
                && this.multimediaPrincipales.equals(item.multimediaPrincipales);

    }
}
