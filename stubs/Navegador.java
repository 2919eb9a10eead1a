/*
 * Substituto do navegador com Java que hospeda o applet (nenhuma máquina daqui tem um): lê a tag
 * <applet> e os parâmetros de uma página HTML, e carrega e mostra o applet numa janela, como o
 * navegador faz. Tem apenas o que o applet precisa.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Navegador implements AppletStub, AppletContext {

	/**
	 * Parâmetros da página (tags param).
	 */
	private Map<String, String> parametros = new HashMap<String, String>();

	/**
	 * Pasta da página, usada como code base e document base.
	 */
	private URL base;

	/**
	 * Abre a página indicada e mostra o applet; o programa termina quando a janela é fechada.
	 */
	public static void main(String[] args) throws IOException {
		Frame janela = (Frame) abrir(args[0]).getParent();
		janela.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
	}

	/**
	 * Lê a página, cria o applet, mostra-o numa janela do tamanho da tag e o inicia.
	 *
	 * @param caminho  Caminho da página HTML.
	 * @return O applet iniciado.
	 */
	public static TecladoAlfanumericoP3 abrir(String caminho) throws IOException {
		File pagina = new File(caminho).getAbsoluteFile();
		String html = new String(Files.readAllBytes(pagina.toPath()), "UTF-8");
		Navegador navegador = new Navegador();
		navegador.base = pagina.getParentFile().toURI().toURL();
		Matcher param = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"",
				Pattern.CASE_INSENSITIVE).matcher(html);
		while (param.find()) {
			navegador.parametros.put(param.group(1), param.group(2));
		}
		TecladoAlfanumericoP3 applet = new TecladoAlfanumericoP3();
		applet.setStub(navegador);
		applet.setPreferredSize(new Dimension(atributo(html, "width"), atributo(html, "height")));
		Frame janela = new Frame(pagina.getName());
		janela.add(applet);
		janela.pack();
		applet.init();
		janela.setVisible(true);
		applet.start();
		return applet;
	}

	/**
	 * Valor numérico de um atributo da tag applet.
	 */
	private static int atributo(String html, String nome) {
		Matcher tag = Pattern.compile("<applet[^>]*\\s" + nome + "=\"(\\d+)\"",
				Pattern.CASE_INSENSITIVE).matcher(html);
		tag.find();
		return Integer.parseInt(tag.group(1));
	}

	// AppletStub.

	public boolean isActive() {
		// This is always true, even before start. A browser marks the applet active only from just
		// before start until stop.
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String nome) {
		return parametros.get(nome);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int largura, int altura) {}

	// AppletContext: só getImage faz algo.

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Applet getApplet(String nome) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		// This gives null, where a browser returns an enumeration of the page's applets.
		return null;
	}

	public void showDocument(URL url) {}

	public void showDocument(URL url, String alvo) {}

	public void showStatus(String status) {}

	public void setStream(String chave, InputStream stream) {}

	public InputStream getStream(String chave) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return null;
	}

}
