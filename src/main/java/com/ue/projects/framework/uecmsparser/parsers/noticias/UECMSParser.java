package com.ue.projects.framework.uecmsparser.parsers.noticias;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;

/**
 * Abstract entry point; getInstance chooses the JSON or XML implementation.
 */
public abstract class UECMSParser {

    /**
     * Negative value used as the limit when no explicit limit is wanted.
     */
    public static final int DEFAULT_PARSER_LIMIT = -1;

	//===============================================================================================
	// Constructor
	//===============================================================================================
	public UECMSParser(){}

	//===============================================================================================
	// Enums
	//===============================================================================================
	public enum TypeService {

		/**
		 * The int values are fixed per constant; code that stores or compares getValue depends on
		 * them not changing.
		 */
		JSON(0),XML(1);

		private int value;

		private TypeService(int value){
			this.value = value;
		}

		public int getValue(){
			return value;
		}
	}

	//===============================================================================================
	// Métodos estáticos públicos
	//===============================================================================================

	/**
	 * Obtiene un UECMSParser para el typeService indicado
	 * @param typeService Tipo de parser a obtener
	 * @return El parser
	 */
	public static UECMSParser getInstance(TypeService typeService){
		// Defaults to no atoms.
		return getInstance(typeService, false);
	}

    /**
     * Obtiene un UECMSParser para el typeService indicado
     * @param typeService Tipo de parser a obtener
     * @param useAtomos true si el cuerpo de las noticias se construye con los átomos (normalizedtext), false en caso contrario
     * @return El parser
     */
	public static UECMSParser getInstance(TypeService typeService, boolean useAtomos){
		UECMSParser parser = null;

		// useAtomos is passed only to the JSON parser; the XML parser is built without it. The
		// default branch falls back to JSON; a null typeService throws before reaching it.
		switch(typeService){

			case JSON:
				parser = new JSONCMSParser(useAtomos);
				break;
			case XML:
				parser = new XMLCMSParser();
				break;
			default:
				parser = new JSONCMSParser(useAtomos);
				break;
		}

		return parser;
	}

	//===============================================================================================
	// Métodos públicos
	//===============================================================================================

	/**
	 * Parsea una noticia
	 *
	 * @param entrada                  Entrada para el parser
	 * @param needTinyUrlForProgradios Indica si se necesita generar la tinyurl para progradios.
	 * @return La noticia resultante del parseo, o null si la entrada no es una noticia
	 */
	public NoticiaItem parseNoticia(String entrada, boolean needTinyUrlForProgradios) {
		// Parses with no rules, and needTinyUrlForProgradios is not passed on.
		CMSItem item = parseItem(entrada, null, null);

		// The cast relies on items of type "noticia" being NoticiaItem instances; any other type,
		// or a null item, gives null.
		if(item != null && "noticia".equals(item.getType()))
			return (NoticiaItem)item;
		else
			return null;
	}

	/**
	 * Parsea un elemento
	 * @param entrada Entrada para el parser
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo.
	 * @return El CMSItem resultante del parseo
	 */
	public abstract CMSItem parseItem(String entrada, String rules, String strReglas);

	/**
	 * Parsea un elemento
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para devolver null si el elemento es una redirección
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo.
	 * @return El CMSItem resultante del parseo
	 */
	public abstract CMSItem parseItem(String entrada, boolean omitRedirection, String rules, String strReglas);

	/**
	 * Parsea un elemento
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para devolver null si el elemento es una redirección
	 * @param liteVersion true para rellenar solo los campos principales
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo.
	 * @return El CMSItem resultante del parseo
	 */
	public abstract CMSItem parseItem(String entrada, boolean omitRedirection, boolean liteVersion, String rules, String strReglas);

	/**
	 * Parsea un elemento
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para devolver null si el elemento es una redirección
	 * @param liteVersion true para rellenar solo los campos principales
	 * @param webView true para guardar el texto tal cual, para un WebView
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo.
	 * @return El CMSItem resultante del parseo
	 */
	public abstract CMSItem parseItem(String entrada, boolean omitRedirection, boolean liteVersion, boolean webView, String rules);

	/**
	 * Parsea un elemento
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para devolver null si el elemento es una redirección
	 * @param webView true para guardar el texto tal cual, para un WebView
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo.
	 * @return El CMSItem resultante del parseo
	 */
	public abstract CMSItem parseItem(String entrada, boolean omitRedirection, boolean liteVersion, boolean webView, String rules, String strReglas);

	/**
	 * Parsea una lista
	 * @param entrada Entrada para el parser
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo
	 * @return La CMSList resultante del parseo
	 */
	public abstract CMSList parseList(String entrada, String rules, String strReglas);

	/**
	 * Parsea una lista
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para omitir los elementos de redirección
	 * @param limit Especifica el número
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo
	 * @return La CMSList resultante del parseo
	 */
	public abstract CMSList parseList(String entrada, boolean omitRedirection, int limit, String rules, String strReglas);

	/**
	 * Parsea una lista
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para omitir los elementos de redirección
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo
	 * @return La CMSList resultante del parseo
	 */
	public abstract CMSList parseList(String entrada, boolean omitRedirection, String rules);

	/**
	 * Parsea una lista
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para omitir los elementos de redirección
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo
	 * @return La CMSList resultante del parseo
	 */
	public abstract CMSList parseList(String entrada, boolean omitRedirection, String rules, String strReglas);

	/**
	 * Parsea una lista adjuntando más datos a otra
	 * @param entrada Entrada para el parser
	 * @param omitRedirection true para omitir los elementos de redirección
	 * @param limit Especifica el número
	 * @param parrentList Especifica la lista donde añadir los resultados del rest como una más
	 * @param rules Reglas del cuerpo en JSON (ver ReglasParser), puede ser nulo
	 * @return La CMSList resultante del parseo
	 */
	public abstract CMSList parseList(String entrada, boolean omitRedirection, int limit, String rules, String strReglas, CMSList parrentList);
}
