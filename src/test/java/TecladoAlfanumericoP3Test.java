import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Testes do applet aberto pelo navegador substituto, a partir da página teclado.html.
 * Com as imagens cinza (128) da página, a tecla é desenhada com 255 - 127 * (100 - fator) / 100.
 */
public class TecladoAlfanumericoP3Test {

	/**
	 * Tons da tecla nos índices 0, 1, 8, 9, 10, 18 e 19 do fator.
	 */
	private static final int TOM_0 = 128, TOM_1 = 135, TOM_8 = 179, TOM_9 = 186, TOM_10 = 192,
			TOM_18 = 243, TOM_19 = 249;

	/**
	 * Kept so restaurarSaida can put it back, since the JSObject stub prints each script to
	 * System.out.
	 */
	private PrintStream saidaOriginal = System.out;

	private ByteArrayOutputStream saida = new ByteArrayOutputStream();

	@Before
	public void capturarSaida() throws Exception {
		// Autoflush puts each println in saida at once, and UTF-8 matches how chamadas and the
		// message check decode it.
		System.setOut(new PrintStream(saida, true, "UTF-8"));
	}

	@After
	public void restaurarSaida() {
		System.setOut(saidaOriginal);
	}

	@Test
	public void teclasChamamPreencherCampoSenha() throws Exception {
		TecladoAlfanumericoP3 applet = abrir("fatorContraste", "9");
		for (int coluna = 0; coluna < 10; coluna++) {
			// x = coluna * 50 + 25 hits the middle of each 50-pixel key in the top row; for
			// example, column 3 is at x 175.
			pressionar(applet, coluna * 50 + 25, 25, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		}
		List<String> digitos = chamadas();
		// Sorting checks only the set of digits, not which column gave which digit.
		Collections.sort(digitos);
		assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", digitos.toString());

		pressionar(applet, 25, 75, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		// The right click adds no call, so the count stays at 11.
		pressionar(applet, 25, 75, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
		assertEquals("q", chamadas().get(10));
		assertEquals(11, chamadas().size());
	}

	@Test
	public void barraClareiaEEscureceDentroDosLimites() throws Exception {
		TecladoAlfanumericoP3 applet = abrir("fatorContraste", "9");
		// The tones fit factor = 5 × index with integer division: index 9 gives 255 - 127 * 55 /
		// 100 = 186.
		assertEquals(TOM_9, tom(applet, TOM_9));
		// On row 275, x 10 is the brightening button and x 490 the darkening one.
		pressionar(applet, 10, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(TOM_10, tom(applet, TOM_10));
		pressionar(applet, 490, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		pressionar(applet, 490, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(TOM_8, tom(applet, TOM_8));

		// Além do índice 19 nada muda, então um decremento volta a 18.
		applet = abrir("fatorContraste", "19");
		assertEquals(TOM_19, tom(applet, TOM_19));
		pressionar(applet, 10, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		pressionar(applet, 490, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(TOM_18, tom(applet, TOM_18));

		// Abaixo do índice 0 nada muda, então um incremento vai a 1.
		applet = abrir("fatorContraste", "0");
		assertEquals(TOM_0, tom(applet, TOM_0));
		pressionar(applet, 490, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		pressionar(applet, 10, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(TOM_1, tom(applet, TOM_1));

		// Com o contraste desabilitado a barra não faz nada: o tom mais claro nunca chega.
		applet = abrir("habilitarContraste", "false");
		assertEquals(TOM_9, tom(applet, TOM_9));
		pressionar(applet, 10, 275, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		// The wait for TOM_10 runs out after 3 seconds and returns the last tone drawn, which is
		// still TOM_9.
		assertEquals(TOM_9, tom(applet, TOM_10));
	}

	@Test
	public void inicioComParametrosOuImagemInvalidos() throws Exception {
		// Out-of-range or non-numeric factors fall back to index 9.
		assertEquals(TOM_9, tom(abrir("fatorContraste", "20"), TOM_9));
		assertEquals(TOM_9, tom(abrir("fatorContraste", "-1"), TOM_9));
		assertEquals(TOM_9, tom(abrir("fatorContraste", "nove"), TOM_9));

		TecladoAlfanumericoP3 applet = abrir("imagemTecladoAlfanumerico", "inexistente.png");
		assertTrue(saida.toString("UTF-8").contains("Complemento: 'Imagem n\u00e3o carregada.'"));
		// Without the image nothing is drawn at (25, 25), so the blank TYPE_INT_RGB pixel reads 0.
		assertEquals(0, tom(applet, TOM_9));
	}

	@Test
	public void cursorDeMaoSobreTeclasEBotoes() throws Exception {
		TecladoAlfanumericoP3 applet = abrir("fatorContraste", "9");
		mover(applet, MouseEvent.MOUSE_MOVED, 25, 25);
		assertEquals(Cursor.HAND_CURSOR, applet.getCursor().getType());
		// On the bar between the two buttons the cursor is the default one.
		mover(applet, MouseEvent.MOUSE_MOVED, 250, 275);
		assertEquals(Cursor.DEFAULT_CURSOR, applet.getCursor().getType());
		mover(applet, MouseEvent.MOUSE_MOVED, 10, 275);
		assertEquals(Cursor.HAND_CURSOR, applet.getCursor().getType());
		// Leaving the applet resets the cursor whatever the coordinates.
		mover(applet, MouseEvent.MOUSE_EXITED, 600, 275);
		assertEquals(Cursor.DEFAULT_CURSOR, applet.getCursor().getType());
	}

	/**
	 * Abre pelo navegador uma cópia de teclado.html, ao lado dela, com um parâmetro trocado.
	 */
	private static TecladoAlfanumericoP3 abrir(String parametro, String valor) throws Exception {
		File original = new File(TecladoAlfanumericoP3Test.class.getResource("/teclado.html").toURI());
		String html = new String(Files.readAllBytes(original.toPath()), "UTF-8");
		// The copy sits next to teclado.html so relative paths, such as the image parameter,
		// resolve against the same folder.
		File pagina = File.createTempFile("teste", ".html", original.getParentFile());
		pagina.deleteOnExit();
		// If the parameter is absent, the page is copied unchanged. valor is used as a replacement
		// string, so a $ or \ in it is treated specially.
		Files.write(pagina.toPath(), html.replaceFirst("name=\"" + parametro + "\" value=\"[^\"]*\"",
				"name=\"" + parametro + "\" value=\"" + valor + "\"").getBytes("UTF-8"));
		return Navegador.abrir(pagina.getPath());
	}

	private static void pressionar(TecladoAlfanumericoP3 applet, int x, int y, int mascara, int botao) {
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0, mascara, x, y, 1, false, botao));
	}

	private static void mover(TecladoAlfanumericoP3 applet, int tipo, int x, int y) {
		applet.dispatchEvent(new MouseEvent(applet, tipo, 0, 0, x, y, 0, false));
	}

	/**
	 * Teclas que os cliques passaram a preencherCampoSenha, em ordem.
	 */
	private List<String> chamadas() throws Exception {
		List<String> teclas = new ArrayList<String>();
		for (String linha : saida.toString("UTF-8").split("\n")) {
			if (linha.startsWith("javascript:preencherCampoSenha('")) {
				// 32 is the length of the prefix, and the last 2 characters dropped are "')".
				teclas.add(linha.substring(32, linha.length() - 2));
			}
		}
		return teclas;
	}

	/**
	 * Desenha o applet numa imagem até que a primeira tecla tenha o tom esperado, por 3 segundos no
	 * máximo, pois as imagens filtradas são produzidas à parte; retorna o último tom desenhado.
	 */
	private static int tom(TecladoAlfanumericoP3 applet, int esperado) throws InterruptedException {
		BufferedImage imagem = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
		long limite = System.currentTimeMillis() + 3000;
		int tom;
		do {
			Thread.sleep(20);
			applet.paint(imagem.getGraphics());
			// The key is gray, so the blue byte alone gives the tone.
			tom = imagem.getRGB(25, 25) & 0xff;
		} while (tom != esperado && System.currentTimeMillis() < limite);
		return tom;
	}

}
