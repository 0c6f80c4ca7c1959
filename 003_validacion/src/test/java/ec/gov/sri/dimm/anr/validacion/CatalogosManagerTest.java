/*
 * Checks CatalogosManager against the catalogues it loads: the nesting of province, canton and
 * parish codes, the transaction types each informant may use, that every role pair leads to some
 * procedure, and the months offered for a given year. JUnit builds a new test instance for each
 * test, so each test gets its own manager.
 */
package ec.gov.sri.dimm.anr.validacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * CatalogosManager sobre los catálogos que se distribuyen.
 */
public class CatalogosManagerTest {

	private final CatalogosManager catalogos = new CatalogosManager();

	@Test
	public void geografiaAnidadaProvinciaCantonParroquia() {
		// The lookups are keyed by code: two digits for provinces, four for cantons and seven for
		// parishes, as the keys used below show.
		Map<String, String> provincias = catalogos.obtenerMapaProvincia();
		assertEquals(24, provincias.size());
		assertEquals("PICHINCHA", provincias.get("17"));
		assertEquals("GUAYAQUIL", catalogos.obtenerMapaCanton().get("0901"));
		assertEquals("QUITO", catalogos.obtenerMapaParroquias().get("0170150"));
		// cada cantón empieza con el código de su provincia y cada parroquia con el de su cantón
		for (CatalogoItemProvincia provincia : catalogos.obtenerProvincia()) {
			for (CatalogoItemCanton canton : provincia.getCantones()) {
				// The code is passed as the assertion message, so a failure names the entry that
				// broke the nesting.
				assertTrue(canton.getCodigo(), canton.getCodigo().startsWith(provincia.getCodigo()));
				for (CatalogoItemParroquia parroquia : canton.getParroquias()) {
					assertTrue(parroquia.getCodigo(), parroquia.getCodigo().startsWith(canton.getCodigo()));
				}
			}
		}
	}

	@Test
	public void tiposDeTransaccionPorInformante() {
		// los formularios solo conocen estos códigos (listadoAvaluo de Notario y Propiedad)
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 4, 9, 11)), catalogos.obtenerMapaTipoTransaccionNotario().keySet());
		assertEquals(new HashSet<>(Arrays.asList(2, 6, 10, 11, 12, 14)), catalogos.obtenerMapaTipoTransaccionPropiedad().keySet());
		// For the commercial registry only non-emptiness is checked, not an exact set of codes.
		assertTrue(!catalogos.obtenerMapaTipoTransaccionMercantil().isEmpty());
		// el talón busca cada código en el catálogo general
		HashSet<String> general = new HashSet<>();
		for (CatalogoItemTipoTransaccion item : catalogos.obtenerITipoTransaccionGeneral()) {
			general.add(item.getCodigo());
		}
		for (List<CatalogoItemTipoTransaccion> lista : Arrays.asList(catalogos.obtenerITipoTransaccionNotarios(),
				catalogos.obtenerITipoTransaccionPropiedad(), catalogos.obtenerITipoTransaccionMercantil())) {
			for (CatalogoItemTipoTransaccion item : lista) {
				assertTrue(item.getCodigo(), general.contains(item.getCodigo()));
			}
		}
	}

	@Test
	public void combinacionesDeRolesTienenTransaccion() {
		Map<String, String> tramites = catalogos.obtenerMapaRolesEntregaRecibeTramites();
		assertTrue(catalogos.obtenerMapaRolesEntregaRecibeNotario().containsKey("NOT61"));
		for (Map<String, String> roles : Arrays.asList(catalogos.obtenerMapaRolesEntregaRecibeNotario(),
				catalogos.obtenerMapaRolesEntregaRecibePropiedad(), catalogos.obtenerMapaRolesEntregaRecibeMercantil())) {
			for (String llave : roles.keySet()) {
				boolean conTransaccion = false;
				for (String tramite : tramites.keySet()) {
					// Stays true once any procedure key starts with the pair key, so a pair such
					// as NOT61 passes as long as some procedure key begins with NOT61.
					conTransaccion |= tramite.startsWith(llave);
				}
				assertTrue(llave, conTransaccion);
			}
		}
	}

	@Test
	public void mesesSegunElAnio() {
		Calendar hoy = Calendar.getInstance();
		List<CatalogoItemMes> meses = catalogos.obtenerMesPorAnio(hoy.get(Calendar.YEAR));
		// For the current year only the months up to now are offered; in March, MONTH is 2, which
		// gives three months, 01 to 03.
		assertEquals(hoy.get(Calendar.MONTH) + 1, meses.size());
		assertEquals(String.format("%02d", meses.size()), meses.get(meses.size() - 1).getCodigo());
		List<CatalogoItemMes> todos = catalogos.obtenerMesPorAnio(2020);
		// A past year gets all twelve months, starting at 01.
		assertEquals(12, todos.size());
		assertEquals("01", todos.get(0).getCodigo());
	}

}
