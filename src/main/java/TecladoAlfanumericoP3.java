import java.applet.Applet;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;
import java.security.SecureRandom;
import java.util.Hashtable;

import netscape.javascript.JSObject;

/**
 * Applet que permite preencher um campo de senha atravï¿½s de um teclado
 * alfanumï¿½rico virtual. Implementa a funcionalidade de contraste.
 *
 * @see Applet
 * @see MouseListener
 * @see MouseMotionListener
 */
public class TecladoAlfanumericoP3 extends Applet implements MouseListener, MouseMotionListener {

	/**
	 * Filtro de contraste aplicado nas imagens do teclado.
	 */
	private ImageFilter filtro;

	/**
	 * Filtra as imagens de acordo com o boto de contraste
	 * que fo pressionado.
	 */
	private ImageProducer produtor;

	/**
	 * Indica o carregamento das imagens.
	 */
	private MediaTracker tracker;

	/**
	 * Array das imagens que contm o teclado numnico.
	 */
	private Image imgTeclado[];

	/**
	 * Indica se a imagem esto ou no carregadas.
	 */
	private boolean carregado = false;

	/**
	 * Ferramenta que recorta as imagens.
	 */
	private CropImageFilter cifRetangulo;

	/**
	 * Tabela usada para embaralhar as teclas do teclado numérico.
	 */
	private Hashtable tabelaImagens;

	/**
	 * Produtor de imagens recortadas.
	 */
	private ImageProducer imagemProduzida;

	/**
	 * Indices de cada tecla do teclado e acordo com a linha
	 * e a coluna.
	 */
	private String indicesTeclado[][];

	/**
	 * Imagem original do teclado alfanumrico.
	 */
	private Image imagemTecladoAlfa;

	/**
	 * Imagem original do teclado numrico.
	 */
	private Image imagemTecladoNum;

	/**
	 * Imagem original da barra de contraste.
	 */
	private Image imagemBarraContraste;

	/**
	 * Imagem filtrada do teclado numrico.
	 */
	private Image bufferTecladoNum;

	/**
	 * Imagem filtrada do teclado alfanumrico.
	 */
	private Image bufferTecladoAlfa;

	/**
	 * Dimenses do tamanho do applet.
	 */
	private Dimension dimensaoApplet;

	/**
	 * Dimensões do teclado numérico.
	 */
	private Dimension dimensaoTecladoNum;

	/**
	 * Dimensões do teclado alfanumérico.
	 */
	private Dimension dimensaoTecladoAlfa;

	/**
	 * Dimenses da barra de controle de contraste.
	 */
	private Dimension dimensaoBarraContraste;

	/**
	 * Buffer da frase secreta.
	 */
	private StringBuffer bufferFraseSecreta = null;

	/**
	 * Buffer das mensagens de erro.
	 */
	private StringBuffer bufferErro = new StringBuffer();

	/**
	 * Imagem utilizada como buffer.
	 */
	private Image bufferImagemTecladoAlfa;

	/**
	 * Imagem utilizada como buffer.
	 */
	private Image bufferImagemTecladoNum;

	/**
	 * Imagem do teclado completo.
	 */
	private Image imagemInteira;

	/**
	 * Imagem do teclado completo filtrada.
	 */
	private Image imagemInteiraFiltrada;

	/**
	 * Contexto gráfico do buffer do teclado alfanumérico.
	 */
	private Graphics bufferGraphics;



	/**
	 * Níveis de contraste passados para o filtro.
	 */
	private int[] fator = {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95};
	/**
	 * Nome do arquivo que contm o teclado numrico.
	 */
	private String nomeTecladoNum;

	/**
	 * Nome do arquivo que contm o teclado alfanumrico.
	 */
	private String nomeTecladoAlfa;

	/**
	 * Nome do arquivo que contm a barra de contraste.
	 */
	private String nomeBarraContraste;

	/**
	 * Habilitar ou no o contraste.
	 */
	private boolean contrasteHabilitado = false;

	/**
	 * ndice do fator da cor.
	 */
	private int indiceFator = 9;

  /**
	 * ndice do fator da cor.
	 */
	private int fatorAlfa = 0;

	/**
	 * Altura das teclas do teclado numrico.
	 */
	private int alturaTecla = 0;

	/**
	 * Largura das teclas do teclado numérico.
	 */
	private int larguraTecla = 0;

	/**
	 * Posio em X de onde o mouse foi clicado.
	 */
	private int posicaoMouseXClicado = 0;

	/**
	 * Posio em Y de onde o mouse foi clicado.
	 */
	private int posicaoMouseYClicado = 0;

	/**
	 * Largura dos botões de contraste.
	 */
	private static int larguraBotaoContraste = 35;

	/**
	 * Thread do update da imagem.
	 */
	private Thread threadUpdate;

  /**
	 * Tela apagada (para dar o efeito de foco) linha e coluna.
	 */
	private int apaga = 0;

	/**
	 * Tela apagada (para dar o efeito de foco) linha e coluna.
	 */
	private int apagaOri = 0;

	/**
	 * Tela apagada (para dar o efeito de foco) linha e coluna.
	 */
	private int apagaX = 0;


	/**
	 * Tela apagada (para dar o efeito de foco) linha e coluna.
	 */
	private int apagaY = 0;


	/**
	 * Tela apagada (para dar o efeito de foco) linha e coluna.
	 */
	private int apagaW = 0;


	/**
	 * Tela apagada (para dar o efeito de foco) linha e coluna.
	 */
	private int apagaH = 0;


	/**
	 * Cor RGB de um pixel do teclado alfanumérico filtrado.
	 */
	private int fillRGB = 0;

    /**
	 * Pixel grabber.
	 */
	private PixelGrabber pixel;

    /**
	 * Matriz de pixels.
	 */
	int thePixel[] = new int[1];


  /**
     * Mï¿½todo contrutor do applet.
     */
	public TecladoAlfanumericoP3() {
		// The size is fixed here, so dimensaoApplet below reflects this 500x500 value. It is not
		// the size later given by the page.
		setSize(500, 500);
		addMouseListener(this);
		addMouseMotionListener(this);
		dimensaoApplet = size();
		dimensaoTecladoNum = new Dimension();
		dimensaoTecladoAlfa = new Dimension();
		dimensaoBarraContraste = new Dimension();
		bufferFraseSecreta = new StringBuffer();
		// Rows 1 to 4 are filled now. Row 0 holds the shuffled digits and is filled only after the
		// key images are loaded and shuffled in init.
		criarMapeamentoTeclas();

  }

	/**
	 * update is overridden to skip the default background clear, so the composed image is drawn
	 * straight over the old frame without flicker.
	 */
	public void update(Graphics g) {
			paint(g);
	}

	public void init() {

    try {

			// A failure here is only logged. init then goes on to load images with whatever names
			// were read, possibly null.
			obterParametros();

		} catch (Exception e) {

			bufferErro.append("\n");
			bufferErro.append("****************** ERRO *******************\n");
			bufferErro.append("*\n");
			bufferErro.append("*  Descri\u00e7\u00e3o do Erro: '" + e + "'\n");
			bufferErro.append("*  Complemento: 'Erro inesperado.'\n");
			bufferErro.append("*  Local do Erro: 'M\u00e9todo init()'\n");
			bufferErro.append("*\n");
			bufferErro.append("*******************************************\n");
			System.out.println(bufferErro.toString());

		}

		// The buffer is reset so the next error report does not repeat the previous one.
		bufferErro = new StringBuffer();

		// Recorta as teclas.
		try {

			// recortarTeclas must run before filtrar. filtrar reads bufferImagemTecladoNum, which
			// exists only after the shuffled numeric row has been drawn, so only once loaded.
			recortarTeclas();
			if (carregado) {
				filtrar();
			} // fim do if

		} catch (InterruptedException e) {

			bufferErro.append("\n");
			bufferErro.append("****************** ERRO *******************\n");
			bufferErro.append("*\n");
			bufferErro.append("*  Descri\u00e7\u00e3o do Erro: '" + e + "'\t\t  \n");
			bufferErro.append("*  Complemento: 'Problemas ao carregar o ");
			bufferErro.append("objeto MediaTracker.'\n");
			bufferErro.append("*  Local do Erro: 'M\u00e9todo init()'\n");
			bufferErro.append("*\n");
			bufferErro.append("*******************************************\n");
			System.out.println(bufferErro.toString());

		}

	}

  /**
     * Mï¿½todo que obtï¿½m os parï¿½metros passados pelo HTML.
     */
	private void obterParametros() {

		/* ********************** ndice do fator da cor durante o load ********************* */
		String strFatorContraste = getParameter("fatorContraste");
		if (strFatorContraste != null) {
			try {
				int indice = Integer.parseInt(strFatorContraste);
				// Only indices 0 to 19 are accepted, matching the length of fator. Out-of-range or
				// non-numeric values keep the default index 9, which is level 45.
				if (indice >= 0 && indice <= 19) {
					this.indiceFator = indice;
				} // fim do if
			} catch (NumberFormatException nfe) {
				// O fator se mantem 9.
				} // fim do catch
		} // fim do if
		/* ******************** Obtï¿½m o nome da imagem do teclado numï¿½rico. ****************** */
		nomeTecladoNum = getParameter("imagemTecladoNumerico");
		/* ****************** Obtï¿½m o nome da imagem do teclado alfanumï¿½rico. **************** */
		nomeTecladoAlfa = getParameter("imagemTecladoAlfanumerico");
		/* ********************* Obtï¿½m o nome da imagem da barra de contraste. *************** */
		nomeBarraContraste = getParameter("imagemBarraContraste");
		/* ************** Obtï¿½m o valor que habilita ou desabilita o contraste. ************** */
		String strHabilitarContraste = getParameter("habilitarContraste");
		if (null != strHabilitarContraste && ! strHabilitarContraste.equals("")) {
			// Any text other than "true", ignoring case, leaves contrast disabled.
			contrasteHabilitado = new Boolean(strHabilitarContraste).booleanValue();
		} // fim do if

      // Images are resolved against the code base and loaded asynchronously. Their sizes are read
      // only after MediaTracker has waited in recortarTeclas.
      imagemTecladoNum = this.getImage(getCodeBase(), nomeTecladoNum);
      imagemTecladoAlfa = this.getImage(getCodeBase(), nomeTecladoAlfa);
      imagemBarraContraste = this.getImage(getCodeBase(), nomeBarraContraste);

	}



	/**
     * Mï¿½todo que desenha as imagens do applet.
     * @param graphics  Rea grï¿½fica.
     */
	public void paint(Graphics graphics) {

    System.out.println("paint");
		// Nothing is drawn until every source image has loaded without error, so paint before init
		// finishes leaves the area blank.
		if (carregado) {

      Graphics graficoInteira = imagemInteira.getGraphics();
      try {
			// Layout from top to bottom is the numeric row, then the alphanumeric block starting
			// at the numeric height, then the contrast bar below both.
			graficoInteira.drawImage(bufferTecladoAlfa, 0, dimensaoTecladoNum.height, this);

			if (contrasteHabilitado) {
				// Desenha a barra de controle de contraste.
			graficoInteira.drawImage(imagemBarraContraste, 0,
			dimensaoTecladoNum.height + dimensaoTecladoAlfa.height, this);

			} // fim do if
			} catch (Exception exception) {
				// Descrio do erro.
				bufferErro.append("\n");
				bufferErro.append("****************** ERRO ****************\n");
				bufferErro.append("*\n");
				bufferErro.append("*  Descri\u00e7\u00e3o do Erro: '" + exception + "'\n");
				bufferErro.append("*  Complemento: 'Erro inesperado.'\n");
				bufferErro.append("*  Local do Erro: 'M\u00e9todo paint()'\n");
				bufferErro.append("*\n");
				bufferErro.append("****************************************\n");
				System.out.println(bufferErro.toString());

      } // fim do catch
				// Desenha a imagem do teclado virtual.
		graficoInteira.drawImage(bufferTecladoNum, 0, 0, this);
		graficoInteira.dispose();

		// Everything is composed off screen in imagemInteira first, then copied in one draw to the
		// screen.
		graphics.drawImage(imagemInteira, 0, 0, this);

		} // fim do if
	}

  /**
     * Mï¿½todo que filtra o efeito de contraste na imagem.
     */
	private void filtrar() {

    try {

			// The filtered images are always rebuilt from the unfiltered originals. This keeps
			// repeated clicks from compounding the effect.
			bufferTecladoNum = bufferImagemTecladoNum;
			bufferTecladoAlfa = imagemTecladoAlfa;

			// Filtro no teclado alfanumérico.
			// fator holds levels in steps of 5 from 0 to 95. indiceFator picks one of them.
			filtro = new FiltroImagemContraste(fator[indiceFator]);

			// The same filter instance is reused for the numeric image below, so both keyboards
			// always show the same level.
			produtor = new FilteredImageSource(imagemTecladoAlfa.getSource(), filtro);
			bufferTecladoAlfa = createImage(produtor);

			/// Getting pixels.
			pixel = new PixelGrabber(bufferTecladoAlfa, 4, 4, 1, 1, this.thePixel, 0, 1);
			/// Copy value of the pixel, waiting until it is delivered.
			pixel.grabPixels();
			/// Saving the RGB.
			fillRGB = this.thePixel[0];

			// The source is the shuffled numeric row, not the original file image, so the shuffle
			// survives every contrast change.
			produtor = new FilteredImageSource(bufferImagemTecladoNum.getSource(), filtro);
			bufferTecladoNum = createImage(produtor);

		} catch (Exception exception) {

			// Descrio do erro.
			bufferErro.append("\n");
			bufferErro.append("****************** ERRO *******************\n");
			bufferErro.append("*\n");
			bufferErro.append("*  Descri\u00e7\u00e3o do Erro: 'Problemas ao filtrar a imagem do teclado.'\n");
			bufferErro.append("*  Complemento: 'Erro no filtro.'\n");
			bufferErro.append("*  Local do Erro: 'M\u00e9todo filtrar()'\n");
			bufferErro.append("*\n");
			bufferErro.append("*******************************************\n");
			System.out.println(bufferErro.toString());

		} // fim do catch

	}


  /**
	 * Mtodo que cria o mapeamento inicial de cada uma das teclas do teclado
   * numrico e alfanumrico do applet.
   */
	private void criarMapeamentoTeclas() {

		// Matriz de linha por coluna.
		indicesTeclado = new String[5][10];
		// Linha 1.
		indicesTeclado[1][0] = "q";
		indicesTeclado[1][1] = "w";
		indicesTeclado[1][2] = "e";
		indicesTeclado[1][3] = "r";
		indicesTeclado[1][4] = "t";
		indicesTeclado[1][5] = "y";
		indicesTeclado[1][6] = "u";
		indicesTeclado[1][7] = "i";
		indicesTeclado[1][8] = "o";
		indicesTeclado[1][9] = "p";
		// Linha 2.
		indicesTeclado[2][0] = "a";
		indicesTeclado[2][1] = "s";
		indicesTeclado[2][2] = "d";
		indicesTeclado[2][3] = "f";
		indicesTeclado[2][4] = "g";
		indicesTeclado[2][5] = "h";
		indicesTeclado[2][6] = "j";
		indicesTeclado[2][7] = "k";
		indicesTeclado[2][8] = "l";
		indicesTeclado[2][9] = "\u00e7";
		// Linha 3.
		indicesTeclado[3][0] = "z";
		indicesTeclado[3][1] = "x";
		indicesTeclado[3][2] = "c";
		indicesTeclado[3][3] = "v";
		indicesTeclado[3][4] = "b";
		indicesTeclado[3][5] = "n";
		indicesTeclado[3][6] = "m";
		indicesTeclado[3][7] = "?";
		indicesTeclado[3][8] = "11";
		indicesTeclado[3][9] = "11";
		// Linha 4.
		indicesTeclado[4][0] = " ";
		indicesTeclado[4][1] = " ";
		indicesTeclado[4][2] = " ";
		indicesTeclado[4][3] = " ";
		indicesTeclado[4][4] = " ";
		indicesTeclado[4][5] = " ";
		indicesTeclado[4][6] = " ";
		indicesTeclado[4][7] = " ";
		indicesTeclado[4][8] = " ";
		indicesTeclado[4][9] = " ";

	}


	/**
	 * Mtodo que no usado. Para utilizao futura.
	 */
	public void mouseClicked(MouseEvent evt) {}

	/**
	 * Mtodo que no usado. Para utilizao futura.
	 */
	public void mouseEntered(MouseEvent evt) {}

  /**
	 * Método que trata a saída do mouse da área do applet.
	 */
	public void mouseExited(MouseEvent evt) {

		// Seta o cursor como padro (default).
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		apagaX = 0;
		apagaY = 0;
		apagaW = 0;
		apagaH = 0;
		apaga = 0;
		if(apagaOri!=apaga){
			repaint();
		}
	}

	/**
	 * Mtodo que trata o evento de click do mouse.
	 * @param evt  Evento de clique do mouse.
     */
	public void mousePressed(MouseEvent evt) {
		// Verifica se foi o boto direito do mouse que foi clicado.
		// Antes do carregamento das imagens não há teclas.
		if (carregado && (evt.getModifiers() & MouseEvent.BUTTON3_MASK) == 0) {

			// Verifica se a posio em que clicou est na ï¿½rea do teclado virtual
      // ou na barra de contraste.

      int indexLinha = evt.getY() / (dimensaoTecladoNum.height+1);
      // Every row uses the numeric key width, one tenth of the numeric image. The alphanumeric
      // rows are assumed to share the same 10-column grid.
      int indexColuna = evt.getX() / (dimensaoTecladoNum.width / 10);

      // Row indices 0 to 4 and column indices 0 to 9 match indicesTeclado. Row 0 returns the
      // shuffled digits and rows 1 to 4 return letters. Anything below is the contrast bar.
      if (indexLinha < 5 && indexColuna < 10) {

				String tecla = buscarTecla(indexLinha, indexColuna);

				// The key text is placed inside a single-quoted JavaScript string literal passed
				// to the page's preencherCampoSenha function.
				String parametro = "javascript:preencherCampoSenha('" + tecla + "')";

        // Preenche o campo "senha" da Tag FORM do HTML.
        JSObject.getWindow(this).eval(parametro);

			} else if (contrasteHabilitado) {

          // Bar coordinates are measured from the top of the applet. The bar starts at the
          // combined heights of both keyboard images.
          posicaoMouseXClicado = evt.getX();
					posicaoMouseYClicado = evt.getY();

          // Incremento de contraste.
          if (posicaoMouseXClicado >= 0 && posicaoMouseXClicado <= larguraBotaoContraste
          && posicaoMouseYClicado >= imagemTecladoNum.getHeight(this)+
				  imagemTecladoAlfa.getHeight(this) && posicaoMouseYClicado <=
				  imagemTecladoNum.getHeight(this)+imagemTecladoAlfa.getHeight(this)+
					imagemBarraContraste.getHeight(this)) {

						// The index is capped at 19, the last entry of fator. fatorAlfa changes
						// without limits.
						if (indiceFator < 19) {
							indiceFator++;
						} // fim do if
             fatorAlfa++;
            // The filter must be rebuilt before the repaint, or paint would show the old level.
            filtrar();
              repaint();
          } // fim do if

          // Decremento de contraste.
          if (posicaoMouseXClicado >= imagemBarraContraste.getWidth(this)
					- larguraBotaoContraste
          && posicaoMouseXClicado <= imagemBarraContraste.getWidth(this)+larguraBotaoContraste
          && posicaoMouseYClicado >= imagemTecladoNum.getHeight(this)+
				  imagemTecladoAlfa.getHeight(this) &&
					posicaoMouseYClicado <= imagemTecladoNum.getHeight(this)+
					imagemTecladoAlfa.getHeight(this)+imagemBarraContraste.getHeight(this)) {

            // The index is floored at 0, meaning no contrast change.
            if (indiceFator > 0) {
							indiceFator--;
						} // fim do if
            fatorAlfa--;
            filtrar();
              repaint();
          } // fim do if

      } // fim do if

		} // fim do if

	}

  /**
	 * Método que trata o movimento do mouse sobre o applet.
	 */
	public void mouseMoved(MouseEvent evt) {
		// Verifica se a posição do mouse está na área do teclado virtual
    // ou na barra de contraste.
    if (contrasteHabilitado) {
			// Muda o cursor na ï¿½rea da barra de contraste.
			if (evt.getX() >= larguraBotaoContraste &&
					evt.getX() <= imagemBarraContraste.getWidth(this)-larguraBotaoContraste
          && evt.getY() >= imagemTecladoNum.getHeight(this)+
				  imagemTecladoAlfa.getHeight(this) && evt.getY() <=
				  imagemTecladoNum.getHeight(this) + imagemTecladoAlfa.getHeight(this)+
					imagemBarraContraste.getHeight(this)) {
				// Seta o cursor como padro (default).
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			} else {
				// Seta o cursor como mo (hand).
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			} // fim do if/else

		} else {
			// Seta o cursor como mo (hand).
			setCursor(new Cursor(Cursor.HAND_CURSOR));

		}

	}

	/**
	 * Mtodo que no usado. Para utilizao futura.
	 */
	public void mouseDragged(MouseEvent evt) {}

	/**
	 * Mtodo que no usado. Para utilizao futura.
	 */
	public void mouseReleased(MouseEvent evt) {}


  /**
     * Mï¿½todo que faz o carregamento e corte da imagem do teclado.
     *
     * @throws InterruptedException Exceï¿½ï¿½o.
     */
	private void recortarTeclas() throws InterruptedException {

    try {

			/*  Aguarda o termino de carregamento das imagens. */

			tracker = new MediaTracker(this);
			// Each image gets its own ID so each can be waited on separately. waitForID blocks the
			// init thread until loading finishes or fails.
			tracker.addImage(imagemTecladoNum, 0);
			tracker.addImage(imagemTecladoAlfa, 1);
			tracker.addImage(imagemBarraContraste, 2);

			tracker.waitForID(0);
			tracker.waitForID(1);
			tracker.waitForID(2);

			// carregado stays false if any image failed. paint then never draws, and nothing is
			// cut, since the failed images have no size.
			carregado = !tracker.isErrorAny();

			if (!carregado) {

				// Descrio do erro.
				bufferErro.append("\n");
				bufferErro.append("****************** ERRO *******************\n");
				bufferErro.append("*\n");
				bufferErro.append("*  Descri\u00e7\u00e3o do Erro: 'Problemas ao carregar ");
				bufferErro.append("a imagem original do teclado.'\n");
				bufferErro.append("*  Complemento: 'Imagem n\u00e3o carregada.'\n");
				bufferErro.append("*  Local do Erro: 'M\u00e9todo recortarTeclas()'\n");
				bufferErro.append("*\n");
				bufferErro.append("*******************************************\n");
				System.out.println(bufferErro.toString());
				return;
			}

		} catch (InterruptedException interruptedException) {

			// Descrio do erro.
			bufferErro.append("\n");
			bufferErro.append("****************** ERRO *******************\n");
			bufferErro.append("*\n");
			bufferErro.append("*  Descri\u00e7\u00e3o do Erro: '" + interruptedException + "'\t\t  \n");
			bufferErro.append("*  Complemento: 'Problemas ao carregar o ");
      bufferErro.append("objeto MediaTracker.'\n");
      bufferErro.append("*  Local do Erro: 'M\u00e9todo init()'\n");
      bufferErro.append("*\n");
      bufferErro.append("*******************************************\n");
      System.out.println(bufferErro.toString());

    }

		// Define a altura, largura, posicao X e Posicao Y inicial
		// do primeiro recorte.
		dimensaoTecladoNum.width = imagemTecladoNum.getWidth(this);
    dimensaoTecladoNum.height = imagemTecladoNum.getHeight(this);

    dimensaoTecladoAlfa.width = imagemTecladoAlfa.getWidth(this);
    dimensaoTecladoAlfa.height = imagemTecladoAlfa.getHeight(this);

    dimensaoBarraContraste.width = imagemBarraContraste.getWidth(this);
    dimensaoBarraContraste.height = imagemBarraContraste.getHeight(this);

    // This buffer uses the fixed applet size from the constructor, not the image sizes.
    bufferImagemTecladoAlfa = createImage(dimensaoApplet.width, dimensaoApplet.height);

		bufferImagemTecladoNum = createImage(dimensaoTecladoNum.width, dimensaoTecladoNum.height);

		// The composed image is as wide as the numeric keyboard and as tall as the three images
		// stacked.
		imagemInteira = createImage(dimensaoTecladoNum.width,
    dimensaoTecladoNum.height + dimensaoBarraContraste.height + dimensaoTecladoAlfa.height);

    bufferGraphics = bufferImagemTecladoAlfa.getGraphics();

		bufferTecladoNum = imagemTecladoNum;
    bufferTecladoAlfa = imagemTecladoAlfa;

    // The numeric image must hold exactly 10 equal keys side by side. Any remainder of width/10 is
    // cut off the right edge.
    larguraTecla = dimensaoTecladoNum.width / 10;
		alturaTecla = dimensaoTecladoNum.height;

    /*  Realiza o recorte da imagem original. */

    imgTeclado = new Image[10];

    // Key i is the i-th tenth of the numeric image, read left to right.
    for (int i = 0; i < 10; i++) {

			// Recorta a imagem.
			cifRetangulo = new CropImageFilter(i * larguraTecla,
        0, larguraTecla, alturaTecla);
			imagemProduzida = imagemTecladoNum.getSource();
			imagemProduzida = new FilteredImageSource(imagemProduzida, cifRetangulo);
			imgTeclado[i] = getToolkit().createImage(imagemProduzida);

    } // fim do for

		/*  Aguarda o termino do recorte das imagens. */

		tracker = new MediaTracker(this);
		// Cropped images are produced lazily. Waiting on each ID makes sure every key is ready
		// before it is drawn into the shuffled row.
		tracker.addImage(imgTeclado[0], 0);
		tracker.addImage(imgTeclado[1], 1);
		tracker.addImage(imgTeclado[2], 2);
		tracker.addImage(imgTeclado[3], 3);
		tracker.addImage(imgTeclado[4], 4);
		tracker.addImage(imgTeclado[5], 5);
		tracker.addImage(imgTeclado[6], 6);
		tracker.addImage(imgTeclado[7], 7);
		tracker.addImage(imgTeclado[8], 8);
		tracker.addImage(imgTeclado[9], 9);

		tracker.waitForID(0);
		tracker.waitForID(1);
		tracker.waitForID(2);
		tracker.waitForID(3);
		tracker.waitForID(4);
		tracker.waitForID(5);
		tracker.waitForID(6);
		tracker.waitForID(7);
		tracker.waitForID(8);
		tracker.waitForID(9);

		// The shuffle must come before generation, which reads tabelaImagens positions 0 to 9.
		embaralharTeclas();
		gerarTecladoEmbaralhado();
    // Future paints use the shuffled row instead of the original file image.
    bufferTecladoNum = bufferImagemTecladoNum;


	}


   /**
     * Mï¿½todo que faz o embaralhamento das teclas.
     */
	private void embaralharTeclas() {

    // A new table on each call gives a new key order each time the applet is initialised.
    tabelaImagens = new Hashtable();
		SecureRandom aleatorio = new SecureRandom();
		boolean embaralhar = true;
		int indice = 0;

    while (embaralhar) {

			// Rejection sampling: a draw already in use is thrown away. The loop ends only once
			// all 10 digits 0 to 9 have been placed, which gives a permutation.
			int embaralho = aleatorio.nextInt(10);

			// Hashtable.contains checks values, not keys, so this tests whether the digit is
			// already placed.
			if (!tabelaImagens.contains(new Integer(embaralho).toString())) {
				tabelaImagens.put(new Integer(indice), new Integer(embaralho).toString());
				indice++;
			} // fim do if

			// indice goes up only on a new digit, so it reaches exactly 10 and never passes it.
			if (indice == 10) {
				embaralhar = false;
			} // fim do if

		} // fim do while

	}

   /**
     * Mï¿½todo que gera o teclado embaralhado.
     */
	private void gerarTecladoEmbaralhado() {

    Graphics graficoTecladoNum = bufferImagemTecladoNum.getGraphics();
    for (int i = 0; i < 10; i++) {

			// Position i maps to a digit string. The click table row 0 gets the same value, so a
			// click reports the digit actually drawn there.
			String imagemSalva = ((String)tabelaImagens.get(new Integer(i)));
			indicesTeclado[0][i] = imagemSalva;
			// The key image for that digit is drawn into slot i of the buffer. This moves the
			// picture to match the shuffled mapping.
			graficoTecladoNum.drawImage(imgTeclado[new Integer(imagemSalva).intValue()],
			i * dimensaoTecladoNum.width / 10, 0, dimensaoTecladoNum.width / 10, alturaTecla, this);

    } // fim do for
    graficoTecladoNum.dispose();
     System.out.println("gerarTecladoEmbaralhado");
	}


	/**
     * Metodo que pega a posicao clicada e procura em sua correspondente
     * indice na matriz do teclado. Pois, apï¿½s o embaralhamento, o
     * mapeamento no mais o mesmo.
     *
     * @param linha int.
     * @param coluna int.
     * @return String.
     */
	private String buscarTecla(int linha, int coluna) {

		// No bounds check is done here. The caller limits the row to below 5 and the column to
		// below 10.
		return indicesTeclado[linha][coluna];

	}

	// Classe de elemento de COM.
	static public class COMClassObject {
	}

}
