/*
 * Substituto da ponte JavaScript do navegador (o plug-in Java do navegador a fornecia), com apenas
 * o que o applet chama. O eval faz a parte da página: imprime o script recebido, sozinho numa
 * linha, na saída padrão.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

	/**
	 * Retorna a janela da página que contém o applet.
	 */
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	/**
	 * Executa o script na página.
	 */
	public Object eval(String script) {
		System.out.println(script);
		// The real eval returns the script's result.
		return null;
	}

}
