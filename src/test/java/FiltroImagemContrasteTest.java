/*
 * Checks that the contrast filter brightens or darkens each colour channel by a factor while
 * keeping alpha, and that the per-pixel filterRGB brightens by the constructor's level.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Testes do filtro de contraste.
 */
public class FiltroImagemContrasteTest {

	@Test
	public void clareiaEEscureceMantendoOAlfa() {
		FiltroImagemContraste filtro = new FiltroImagemContraste(0);
		// Canal 100 com fator 20: 131 clareado e 80 escurecido.
		assertEquals(0x80838383, filtro.filterRGB(0x80646464, true, 20));
		// The expected darkened channel is 100 * (100 - 20) / 100 = 80 (0x50), with alpha 0xff
		// kept.
		assertEquals(0xff505050, filtro.filterRGB(0xff646464, false, 20));
	}

	@Test
	public void filterRGBClareiaPeloNivelDoFiltro() {
		assertEquals(0xff838383, new FiltroImagemContraste(20).filterRGB(3, 4, 0xff646464));
	}

}
