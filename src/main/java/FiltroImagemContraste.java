import java.awt.image.RGBImageFilter;

/**
 * Filtro que aplica o efeito de contraste nas imagens do teclado virtual,
 * clareando ou escurecendo cada pixel de acordo com o nível informado.
 *
 * @see RGBImageFilter
 */
class FiltroImagemContraste extends RGBImageFilter {

     /**
     * Nï¿½vel do contraste aplicado na cor.
     */
	private int opcaoCor = 0;


	/**
     * Mï¿½todo contrutor do filtro.
     *
     * @param opcaoCor  Nï¿½vel do contraste aplicado na cor.
     */
	public FiltroImagemContraste(int opcaoCor) {
		// The filter only looks at the RGB value and never at x or y, so palette images can be
		// filtered by changing their color table instead of every pixel.
		this.canFilterIndexColorModel = true;
		this.opcaoCor = opcaoCor;
	}

     /**
     * Mï¿½todo que efetua o filtro em cada um dos pixels da imagem.
     * @param x  Parï¿½metro nï¿½o utilizado
     * @param y  Parï¿½metro nï¿½o utilizado
     * @param rgb  Valor RGB do pixel
     */
	public int filterRGB(int x, int y, int rgb) {

	  // The one-argument path always lightens. The level is fixed per filter instance, so a new
	  // instance is needed for each contrast step.
	  return filterRGB(rgb, true, opcaoCor);
	}

     /**
     * Mï¿½todo que efetua o filtro em cada um dos pixels da imagem.
     * @param rgb  Valor RGB do pixel
     * @param clarear  Verdadeiro para clarear a cor
     * @param fator  Nï¿½vel da cor
     */
     public int filterRGB(int rgb, boolean clarear, int fator) {   // Divide RGB.

        //Declaraï¿½ï¿½o de variï¿½veis.
        // 8-bit int da componente vermelha.
        int vermelho = (rgb >> 16) & 0xff;
        // 8-bit int da componente verde.
        int verde = (rgb >> 8) & 0xff;
        // 8-bit int da componente azul.
        int azul = (rgb >> 0) & 0xff;

        // clarear a cor.
        int novoVermelho, novoVerde, novoAzul;

        // Valid fator values are 0 to 100, which keeps each channel within 0..255. The applet
        // passes 0 to 95. Integer division rounds each channel toward zero before it is shifted
        // back into place.
        if (clarear) {

			// Normaliza em 255.
			novoVermelho = (255 - (((255 - vermelho) * 
							(100 - fator)) / 100));
			// Lightening moves the channel toward 255 by fator percent of its distance to white.
			// For example, channel 100 with fator 20 gives 255 - (155*80)/100 = 131.
			novoVerde = (255 - (((255 - verde) * 
							(100 - fator)) / 100));
			novoAzul = (255 - (((255 - azul) * 
							(100 - fator)) / 100));

		} else {

			// Normaliza em 0.
			novoVermelho = ((vermelho * (100 - fator)) / 100);
			// Darkening scales the channel toward 0. For example, channel 100 with fator 20 gives
			// 100*80/100 = 80.
			novoVerde = ((verde * (100 - fator)) / 100);
			novoAzul = ((azul * (100 - fator)) / 100);
		}

        // Constrï¿½i cada cor vermelho (Red), verde (Green) e azul (Blue).
        return (rgb & 0xff000000
                | novoVermelho << 16
                | novoVerde << 8
                | novoAzul << 0);
    }

}
