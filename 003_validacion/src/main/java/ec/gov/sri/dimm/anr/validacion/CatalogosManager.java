/*
 * Loads reference catalogs from XML resources under catalogos/ and exposes them to validation code
 * as item lists and as maps keyed by code or by composed keys. Each list getter opens its resource
 * through ResourceUtils.loadStream, parses it with the matching Catalogo*.load and keeps
 * getItems(). Most of these getters store the result in a static field, so all instances share one
 * copy that is loaded on first use. The map getters call the list getters and index their items,
 * so a list is always loaded before any map built from it. JAXB and IO failures are logged and
 * leave an empty list instead of an exception, while numeric codes that cannot be parsed throw out
 * of the map builders.
 */
package ec.gov.sri.dimm.anr.validacion;

import ec.gov.sri.dimm.anr.validacion.util.Constantes;
import ec.gov.sri.dimm.anr.validacion.util.ResourceUtils;
import ec.gov.sri.dimm.comun.utils.ComunComparator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * <b> Almacena los catalogos y el comparador por rdep. <b>
 *
 */
public class CatalogosManager {

	/**
	 * Shared by all instances. Every load failure below is reported here with its exception, and
	 * processing then continues with whatever list is already in place.
	 */
	private static final Logger log = Logger.getLogger( CatalogosManager.class );

	/**
	 * Static caches for the catalogs loaded on demand. Because they are static, whichever instance
	 * loads a catalog first fills it for all the others. Null means loading has not been attempted
	 * yet.
	 */
	private static List<CatalogoItemTipoIdentificacion> listaIdentificacion;
	private static List<CatalogoItemTipoTransaccion> listaTipoTransaccionNotario;
	private static List<CatalogoItemTipoTransaccion> listaTipoTransaccionPropiedad;
	private static List<CatalogoItemTipoTransaccion> listaTipoTransaccionMercantil;
	private static List<CatalogoItemTipoParticipanteQuienEntrega> listaTipoParticipanteEntregaNotario;
	private static List<CatalogoItemTipoParticipanteQuienEntrega> listaTipoParticipanteEntregaPropiedad;
	private static List<CatalogoItemTipoParticipanteQuienEntrega> listaTipoParticipanteEntregaMercantil;
	private static List<CatalogoItemTipoParticipanteQuienRecibe> listaTipoParticipanteRecibeNotario;
	private static List<CatalogoItemTipoParticipanteQuienRecibe> listaTipoParticipanteRecibePropiedad;
	private static List<CatalogoItemTipoParticipanteQuienRecibe> listaTipoParticipanteRecibeMercantil;
	private static List<CatalogoItemTipoRelacion> listaTipoRelacion;
	private static List<CatalogoItemTipoInventario> listaTipoInventario;
	private static List<CatalogoItemProvincia> listaProvincia;
	/**
	 * These two fields and listaMes are reassigned on every call of their getters. They hold
	 * whatever the last call loaded, not a cache that later calls reuse.
	 */
	private static List<CatalogoItemTipoRolRecibeEntregaTramite> listaTipoRolRecibeEntregaTramite;
	private static List<CatalogoItemTipoRecibeEntregaTramite> listaTipoRecibeEntregaTramite;
    private static List<CatalogoItemTipoTransaccion> listaTipoTransaccion;
    /**
     * Filled only by obtenerCantones, which flattens the cantons of every province in
     * listaProvincia order.
     */
    private static List<CatalogoItemCanton> listaCantones;
    private static List<CatalogoItemMes> listaMes;

	/**
	 * Code-to-name maps, each built once from its matching list. The Integer keys come from
	 * Integer.parseInt of each item code, so "07" and "7" both become key 7.
	 */
	private static Map<Integer, String> mapaTipoParticipanteRecibeNotario;
	private static Map<Integer, String> mapaTipoParticipanteRecibePropiedad;
	private static Map<Integer, String> mapaTipoParticipanteRecibeMercantil;
	private static Map<Integer, String> mapaTipoParticipanteEntregaNotario;
	private static Map<Integer, String> mapaTipoParticipanteEntregaPropiedad;
	private static Map<Integer, String> mapaTipoParticipanteEntregaMercantil;
	private static Map<Integer, String> mapaTipoTransaccionNotario;
	private static Map<Integer, String> mapaTipoTransaccionPropiedad;
	private static Map<Integer, String> mapaTipoTransaccionMercantil;
	private static Map<Integer, String> mapaTipoInventario;
	/**
	 * The canton and province maps use a substring of each code as the key. The parish map uses
	 * the full code.
	 */
	private static Map<String, String> mapaCantones;
	private static Map<String, String> mapaProvincia;
	private static Map<String, String> mapaParroquias;

	ComunComparator rdepComparator = new ComunComparator();

	public CatalogosManager(){
	}

	public List<CatalogoItemProvincia> obtenerProvincia() {
		// Null means loading was never attempted. The empty list assigned next makes later calls
		// skip loading even if this attempt fails, so a failed load is not retried while the class
		// stays loaded.
		if(listaProvincia == null){
			listaProvincia = new ArrayList<CatalogoItemProvincia>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoProvincias.xml");
				CatalogoProvincia catalogo = CatalogoProvincia.load(inputSt);
				// Replaces the empty list only when load succeeds. On JAXBException or IOException
				// the empty list stays and is returned.
				listaProvincia = catalogo.getItems();
			} catch (JAXBException e) {
				// The failure is only written to the log. The caller gets the empty list and
				// cannot tell it apart from an empty catalog.
				log.error("Error: JAXB provincia ",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml provincia",e);
			}
		}
		return listaProvincia;
	}

	/**
	 * Uses the same load-once pattern as obtenerProvincia, for the inventory catalog that
	 * obtenerMapaTipoInventario indexes by numeric code.
	 */
	public List<CatalogoItemTipoInventario> obtenerTipoInventario() {
		if(listaTipoInventario == null){
			listaTipoInventario = new ArrayList<CatalogoItemTipoInventario>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoInventario.xml");
				CatalogoTipoInventario catalogo = CatalogoTipoInventario.load(inputSt);
				listaTipoInventario = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB inventario",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml inventario",e);
			}

		}
		return listaTipoInventario;
	}

	/**
	 * Loads the relation catalog once. No map is derived from it in this class, so callers read
	 * the list directly.
	 */
	public List<CatalogoItemTipoRelacion> obtenerTipoRelacion() {
		if(listaTipoRelacion == null){
			listaTipoRelacion = new ArrayList<CatalogoItemTipoRelacion>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoRelacion.xml");
				CatalogoTipoRelacion catalogo = CatalogoTipoRelacion.load(inputSt);
				listaTipoRelacion = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB tipo relacion ",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml tipo relacion",e);
			}
		}
		return listaTipoRelacion;
	}

	/**
	 * Loads the mercantil receiving-participant catalog once. It shares
	 * CatalogoTipoParticipanteQuienRecibe with the notario and propiedad variants, which differ
	 * only in resource file and cache field.
	 */
	public List<CatalogoItemTipoParticipanteQuienRecibe> obtenerTipoParticipanteRecibeMercantil() {
		if(listaTipoParticipanteRecibeMercantil == null){
			listaTipoParticipanteRecibeMercantil = new ArrayList<CatalogoItemTipoParticipanteQuienRecibe>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoParticipanteRecibeMercantil.xml");
				CatalogoTipoParticipanteQuienRecibe catalogo = CatalogoTipoParticipanteQuienRecibe.load(inputSt);
				listaTipoParticipanteRecibeMercantil = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB participante recibe mercantil",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml participante recibe mercantil",e);
			}
		}
		return listaTipoParticipanteRecibeMercantil;
	}

	/**
	 * Propiedad variant of the receiving-participant catalog, cached in its own field so it never
	 * mixes with the other two.
	 */
	public List<CatalogoItemTipoParticipanteQuienRecibe> obtenerTipoParticipanteRecibePropiedad() {
		if(listaTipoParticipanteRecibePropiedad == null){
			listaTipoParticipanteRecibePropiedad = new ArrayList<CatalogoItemTipoParticipanteQuienRecibe>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoParticipanteRecibePropiedad.xml");
				CatalogoTipoParticipanteQuienRecibe catalogo = CatalogoTipoParticipanteQuienRecibe.load(inputSt);
				listaTipoParticipanteRecibePropiedad = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB participante recibe propiedad",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml participante recibe propiedad",e);
			}
		}
		return listaTipoParticipanteRecibePropiedad;
	}

	/**
	 * Notario variant. obtenerMapaTipoParticipanteRecibeNotario triggers this load if it has not
	 * run yet.
	 */
	public List<CatalogoItemTipoParticipanteQuienRecibe> obtenerTipoParticipanteRecibeNotario() {
		if(listaTipoParticipanteRecibeNotario == null){
			listaTipoParticipanteRecibeNotario = new ArrayList<CatalogoItemTipoParticipanteQuienRecibe>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoParticipanteRecibeNotario.xml");
				CatalogoTipoParticipanteQuienRecibe catalogo = CatalogoTipoParticipanteQuienRecibe.load(inputSt);
				listaTipoParticipanteRecibeNotario = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB participante recibe notario",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml participante recibe notario",e);
			}
		}
		return listaTipoParticipanteRecibeNotario;
	}

	/**
	 * Notario delivering-participant catalog, parsed by CatalogoTipoParticipanteQuienEntrega and
	 * loaded once like the receiving variants.
	 */
	public List<CatalogoItemTipoParticipanteQuienEntrega> obtenerTipoParticipanteEntregaNotario() {
		if(listaTipoParticipanteEntregaNotario == null){
			listaTipoParticipanteEntregaNotario = new ArrayList<CatalogoItemTipoParticipanteQuienEntrega>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoParticipanteEntregaNotario.xml");
				CatalogoTipoParticipanteQuienEntrega catalogo = CatalogoTipoParticipanteQuienEntrega.load(inputSt);
				listaTipoParticipanteEntregaNotario = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB participante entrega notario",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml participante entrega notario",e);
			}
		}
		return listaTipoParticipanteEntregaNotario;
	}

	/**
	 * Propiedad delivering-participant catalog, in a cache field separate from notario and
	 * mercantil.
	 */
	public List<CatalogoItemTipoParticipanteQuienEntrega> obtenerTipoParticipanteEntregaPropiedad() {
		if(listaTipoParticipanteEntregaPropiedad == null){
			listaTipoParticipanteEntregaPropiedad = new ArrayList<CatalogoItemTipoParticipanteQuienEntrega>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoParticipanteEntregaPropiedad.xml");
				CatalogoTipoParticipanteQuienEntrega catalogo = CatalogoTipoParticipanteQuienEntrega.load(inputSt);
				listaTipoParticipanteEntregaPropiedad = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB participante entrega propiedad",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml participante entrega propiedad",e);
			}
		}
		return listaTipoParticipanteEntregaPropiedad;
	}

	/**
	 * Mercantil delivering-participant catalog. obtenerMapaTipoParticipanteEntregaMercantil
	 * indexes its result.
	 */
	public List<CatalogoItemTipoParticipanteQuienEntrega> obtenerTipoParticipanteEntregaMercantil() {
		if(listaTipoParticipanteEntregaMercantil == null){
			listaTipoParticipanteEntregaMercantil = new ArrayList<CatalogoItemTipoParticipanteQuienEntrega>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoParticipanteEntregaMercantil.xml");
				CatalogoTipoParticipanteQuienEntrega catalogo = CatalogoTipoParticipanteQuienEntrega.load(inputSt);
				listaTipoParticipanteEntregaMercantil = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB participante entrega mercantil",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml participante entrega mercantil",e);
			}
		}
		return listaTipoParticipanteEntregaMercantil;
	}

	/**
	 * Identification-type catalog, loaded once. No map over it is built here.
	 */
	public List<CatalogoItemTipoIdentificacion> obtenerIdentificacion() {
		if(listaIdentificacion == null){
			listaIdentificacion = new ArrayList<CatalogoItemTipoIdentificacion>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoIdentificacion.xml");
				CatalogoTipoIdentificacion catalogo = CatalogoTipoIdentificacion.load(inputSt);
				listaIdentificacion = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB tipo identificacion ",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml tipo identificacion",e);
			}
		}
		return listaIdentificacion;
	}

	/**
	 * Notario transaction catalog, loaded once and indexed by obtenerMapaTipoTransaccionNotario.
	 * The three operative-specific transaction lists and the general one each use their own
	 * resource and cache field.
	 */
	public List<CatalogoItemTipoTransaccion> obtenerITipoTransaccionNotarios() {
		if(listaTipoTransaccionNotario == null){
			listaTipoTransaccionNotario = new ArrayList<CatalogoItemTipoTransaccion>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoTransaccionNotario.xml");
				CatalogoTipoTransaccion catalogo = CatalogoTipoTransaccion.load(inputSt);
				listaTipoTransaccionNotario = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB tipo transaccion notario",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml tipo transaccion notario",e);
			}
		}
		return listaTipoTransaccionNotario;
	}

	/**
	 * Propiedad transaction catalog, using the same load-once rule and the same failure handling.
	 */
	public List<CatalogoItemTipoTransaccion> obtenerITipoTransaccionPropiedad() {
		if(listaTipoTransaccionPropiedad == null){
			listaTipoTransaccionPropiedad = new ArrayList<CatalogoItemTipoTransaccion>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoTransaccionPropiedad.xml");
				CatalogoTipoTransaccion catalogo = CatalogoTipoTransaccion.load(inputSt);
				listaTipoTransaccionPropiedad = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB tipo transaccion propiedad",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml tipo transaccion propiedad",e);
			}
		}
		return listaTipoTransaccionPropiedad;
	}

	/**
	 * Mercantil transaction catalog. A failure leaves the empty list cached for later calls.
	 */
	public List<CatalogoItemTipoTransaccion> obtenerITipoTransaccionMercantil() {
		if(listaTipoTransaccionMercantil == null){
			listaTipoTransaccionMercantil = new ArrayList<CatalogoItemTipoTransaccion>();
			try{
				InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoTransaccionMercantil.xml");
				CatalogoTipoTransaccion catalogo = CatalogoTipoTransaccion.load(inputSt);
				listaTipoTransaccionMercantil = catalogo.getItems();
			} catch (JAXBException e) {
				log.error("Error: JAXB tipo transaccion mercantil",e);
			} catch (IOException e) {
				log.error("Error : escritura/lectura xml tipo transaccion mercantil",e);
			}
		}
		return listaTipoTransaccionMercantil;
	}

    /**
     * General transaction catalog, cached like the others, with no map built from it here.
     */
    public List<CatalogoItemTipoTransaccion> obtenerITipoTransaccionGeneral() {
        if(listaTipoTransaccion == null) {
            listaTipoTransaccion = new ArrayList<CatalogoItemTipoTransaccion>();
            try{
                InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoTransaccion.xml");
                CatalogoTipoTransaccion catalogo = CatalogoTipoTransaccion.load(inputSt);
                listaTipoTransaccion = catalogo.getItems();
            }catch (JAXBException e) {
                log.error("Error: JAXB tipo transaccion",e);
            }catch (IOException e) {
                log.error("Error : escritura/lectura xml tipo transaccion",e);
            }
        }
        return listaTipoTransaccion;
    }

    /**
     * Lista de meses de acuerdo al año que se envíe; para el año en curso
     * solo se incluyen los meses hasta el mes actual.
     * @param anio
     * @return List. Lista de meses
     */
    public List<CatalogoItemMes> obtenerMesPorAnio (int anio){
        // Reassigned on every call and never reused, because the result depends on anio and on the
        // current date.
        listaMes = new ArrayList<CatalogoItemMes>();
        int codigoMes;
        try {
            InputStream inputSt = ResourceUtils.loadStream("catalogos/mes.xml");
            CatalogoMes catalogo = CatalogoMes.load(inputSt);
            // Calendar.MONTH is zero-based, so adding 1 gives values from 1 to 12 that can be
            // compared with the catalog month codes.
            int mesActual = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int anioActual = Calendar.getInstance().get(Calendar.YEAR);

            // A year equal to or after the current year is cut to the months elapsed so far.
            // Example: if the current month is 5, items coded 1 to 5 are kept and 6 to 12 are
            // dropped, for the current year and for any later one alike.
            if(anio >= anioActual){
                for (CatalogoItemMes catalogoMes : catalogo.getItems()) {
                    // Each month code must parse as an int. A non-numeric code throws
                    // NumberFormatException, which the catch blocks below do not handle.
                    codigoMes = Integer.parseInt(catalogoMes.getCodigo());
                    if(codigoMes <= mesActual){
                        listaMes.add(catalogoMes);
                    }
                }
            }else{
                // Earlier years get the catalog's own item list with no filtering.
                listaMes = catalogo.getItems();
            }

        } catch (JAXBException e) {
            log.error("Error: JAXB mes ",e);
        } catch (IOException e) {
            log.error("Error : escritura/lectura xml mes ",e);
        }

        return listaMes;
    }

	/**
	 * Rereads its resource on every call and writes into the static field it shares with the
	 * propiedad and mercantil variants. The returned list is the one just loaded, but afterwards
	 * the field holds whichever variant ran last.
	 */
	public List<CatalogoItemTipoRolRecibeEntregaTramite> obtenerTipoRolRecibeEntregaTramiteNotario() {
		listaTipoRolRecibeEntregaTramite = new ArrayList<CatalogoItemTipoRolRecibeEntregaTramite>();
		try{

			InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoRolRecibeEntregaTramiteNotario.xml");
			CatalogoTipoRolRecibeEntregaTramite catalogo = CatalogoTipoRolRecibeEntregaTramite.load(inputSt);
			listaTipoRolRecibeEntregaTramite = catalogo.getItems();
		} catch (JAXBException e) {
			log.error("Error: JAXB rol recibe entrega tramite notario",e);
		} catch (IOException e) {
			log.error("Error : escritura/lectura xml rol recibe entrega tramite notario",e);
		}
		return listaTipoRolRecibeEntregaTramite;
	}

	/**
	 * Propiedad role-combination catalog. It is not cached and overwrites the shared field like
	 * the notario variant.
	 */
	public List<CatalogoItemTipoRolRecibeEntregaTramite> obtenerTipoRolRecibeEntregaTramitePropiedad() {
		listaTipoRolRecibeEntregaTramite = new ArrayList<CatalogoItemTipoRolRecibeEntregaTramite>();
		try{
			InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoRolRecibeEntregaTramitePropiedad.xml");
			CatalogoTipoRolRecibeEntregaTramite catalogo = CatalogoTipoRolRecibeEntregaTramite.load(inputSt);
			listaTipoRolRecibeEntregaTramite = catalogo.getItems();
		} catch (JAXBException e) {
			log.error("Error: JAXB rol recibe entrega tramite propiedad ",e);
		} catch (IOException e) {
			log.error("Error : escritura/lectura xml rol recibe entrega tramite propiedad",e);
		}
		return listaTipoRolRecibeEntregaTramite;
	}

	/**
	 * Mercantil variant. Its IOException message reuses the propiedad wording, so the JAXB message
	 * is the one that identifies the resource.
	 */
	public List<CatalogoItemTipoRolRecibeEntregaTramite> obtenerTipoRolRecibeEntregaTramiteMercantil() {
		listaTipoRolRecibeEntregaTramite = new ArrayList<CatalogoItemTipoRolRecibeEntregaTramite>();
		try{
			InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoRolRecibeEntregaTramiteMercantil.xml");
			CatalogoTipoRolRecibeEntregaTramite catalogo = CatalogoTipoRolRecibeEntregaTramite.load(inputSt);
			listaTipoRolRecibeEntregaTramite = catalogo.getItems();
		} catch (JAXBException e) {
			log.error("Error: JAXB rol recibe entrega tramite mercantil",e);
		} catch (IOException e) {
			log.error("Error : escritura/lectura xml rol recibe entrega tramite propiedad",e);
		}
		return listaTipoRolRecibeEntregaTramite;
	}

	/**
	 * Built once, calling obtenerTipoParticipanteRecibeNotario to load the list if needed. If that
	 * list is empty after a failed load, an empty map is cached and never rebuilt.
	 */
	public Map<Integer, String> obtenerMapaTipoParticipanteRecibeNotario(){
		if(mapaTipoParticipanteRecibeNotario == null){
			mapaTipoParticipanteRecibeNotario = new HashMap<Integer, String>();
			List<CatalogoItemTipoParticipanteQuienRecibe> listaTiposParticipanteRecibe = obtenerTipoParticipanteRecibeNotario();
			for (CatalogoItemTipoParticipanteQuienRecibe itemTipoParticipanteRecibe : listaTiposParticipanteRecibe) {
				// A non-numeric code throws NumberFormatException out of this method and leaves a
				// partly filled map cached. When two items share a number, the later item's name
				// overwrites the earlier one.
				mapaTipoParticipanteRecibeNotario.put(Integer.parseInt(itemTipoParticipanteRecibe.getCodigo()), itemTipoParticipanteRecibe.getNombre());
			}
		}
		return mapaTipoParticipanteRecibeNotario;
	}

	/**
	 * Same indexing as the notario map, over the propiedad receiving list.
	 */
	public Map<Integer, String> obtenerMapaTipoParticipanteRecibePropiedad(){
		if(mapaTipoParticipanteRecibePropiedad == null){
			mapaTipoParticipanteRecibePropiedad = new HashMap<Integer, String>();
			List<CatalogoItemTipoParticipanteQuienRecibe> listaTiposParticipanteRecibe = obtenerTipoParticipanteRecibePropiedad();
			for (CatalogoItemTipoParticipanteQuienRecibe itemTipoParticipanteRecibe : listaTiposParticipanteRecibe) {
				mapaTipoParticipanteRecibePropiedad.put(Integer.parseInt(itemTipoParticipanteRecibe.getCodigo()), itemTipoParticipanteRecibe.getNombre());
			}
		}
		return mapaTipoParticipanteRecibePropiedad;
	}

	/**
	 * Same indexing over the mercantil receiving list, also cached after the first call.
	 */
	public Map<Integer, String> obtenerMapaTipoParticipanteRecibeMercantil(){
		if(mapaTipoParticipanteRecibeMercantil == null){
			mapaTipoParticipanteRecibeMercantil = new HashMap<Integer, String>();
			List<CatalogoItemTipoParticipanteQuienRecibe> listaTiposParticipanteRecibe = obtenerTipoParticipanteRecibeMercantil();
			for (CatalogoItemTipoParticipanteQuienRecibe itemTipoParticipanteRecibe : listaTiposParticipanteRecibe) {
				mapaTipoParticipanteRecibeMercantil.put(Integer.parseInt(itemTipoParticipanteRecibe.getCodigo()), itemTipoParticipanteRecibe.getNombre());
			}
		}
		return mapaTipoParticipanteRecibeMercantil;
	}

	/**
	 * Indexes the notario delivering list by parsed code. Duplicates and non-numeric codes behave
	 * as in the receiving maps.
	 */
	public Map<Integer, String> obtenerMapaTipoParticipanteEntregaNotario(){
		if(mapaTipoParticipanteEntregaNotario == null){
			mapaTipoParticipanteEntregaNotario = new HashMap<Integer, String>();
			List<CatalogoItemTipoParticipanteQuienEntrega> listaTiposParticipanteEntrega = obtenerTipoParticipanteEntregaNotario();
			for (CatalogoItemTipoParticipanteQuienEntrega itemTipoParticipanteEntrega : listaTiposParticipanteEntrega) {
				mapaTipoParticipanteEntregaNotario.put(Integer.parseInt(itemTipoParticipanteEntrega.getCodigo()), itemTipoParticipanteEntrega.getNombre());
			}
		}
		return mapaTipoParticipanteEntregaNotario;
	}

	/**
	 * Propiedad delivering map, built once from obtenerTipoParticipanteEntregaPropiedad.
	 */
	public Map<Integer, String> obtenerMapaTipoParticipanteEntregaPropiedad(){
		if(mapaTipoParticipanteEntregaPropiedad == null){
			mapaTipoParticipanteEntregaPropiedad = new HashMap<Integer, String>();
			List<CatalogoItemTipoParticipanteQuienEntrega> listaTiposParticipanteEntrega = obtenerTipoParticipanteEntregaPropiedad();
			for (CatalogoItemTipoParticipanteQuienEntrega itemTipoParticipanteEntrega : listaTiposParticipanteEntrega) {
				mapaTipoParticipanteEntregaPropiedad.put(Integer.parseInt(itemTipoParticipanteEntrega.getCodigo()), itemTipoParticipanteEntrega.getNombre());
			}
		}
		return mapaTipoParticipanteEntregaPropiedad;
	}

	/**
	 * Mercantil delivering map, built once from obtenerTipoParticipanteEntregaMercantil.
	 */
	public Map<Integer, String> obtenerMapaTipoParticipanteEntregaMercantil(){
		if(mapaTipoParticipanteEntregaMercantil == null){
			mapaTipoParticipanteEntregaMercantil = new HashMap<Integer, String>();
			List<CatalogoItemTipoParticipanteQuienEntrega> listaTiposParticipanteEntrega = obtenerTipoParticipanteEntregaMercantil();
			for (CatalogoItemTipoParticipanteQuienEntrega itemTipoParticipanteEntrega : listaTiposParticipanteEntrega) {
				mapaTipoParticipanteEntregaMercantil.put(Integer.parseInt(itemTipoParticipanteEntrega.getCodigo()), itemTipoParticipanteEntrega.getNombre());
			}
		}
		return mapaTipoParticipanteEntregaMercantil;
	}

	/**
	 * Code-to-name map of notario transactions, built once. For example, an item coded "03"
	 * becomes key 3.
	 */
	public Map<Integer, String> obtenerMapaTipoTransaccionNotario(){
		if(mapaTipoTransaccionNotario == null){
			mapaTipoTransaccionNotario = new HashMap<Integer, String>();
			List<CatalogoItemTipoTransaccion> listaTiposTransaccion = obtenerITipoTransaccionNotarios();
			for (CatalogoItemTipoTransaccion itemTipoTransaccion : listaTiposTransaccion) {
				mapaTipoTransaccionNotario.put(Integer.parseInt(itemTipoTransaccion.getCodigo()), itemTipoTransaccion.getNombre());
			}
		}
		return mapaTipoTransaccionNotario;
	}

	/**
	 * Propiedad transaction map, built once from its own cached list.
	 */
	public Map<Integer, String> obtenerMapaTipoTransaccionPropiedad(){
		if(mapaTipoTransaccionPropiedad == null){
			mapaTipoTransaccionPropiedad = new HashMap<Integer, String>();
			List<CatalogoItemTipoTransaccion> listaTiposTransaccion = obtenerITipoTransaccionPropiedad();
			for (CatalogoItemTipoTransaccion itemTipoTransaccion : listaTiposTransaccion) {
				mapaTipoTransaccionPropiedad.put(Integer.parseInt(itemTipoTransaccion.getCodigo()), itemTipoTransaccion.getNombre());
			}
		}
		return mapaTipoTransaccionPropiedad;
	}

	/**
	 * Mercantil transaction map, built once from its own cached list.
	 */
	public Map<Integer, String> obtenerMapaTipoTransaccionMercantil(){
		if(mapaTipoTransaccionMercantil == null){
			mapaTipoTransaccionMercantil = new HashMap<Integer, String>();
			List<CatalogoItemTipoTransaccion> listaTiposTransaccion = obtenerITipoTransaccionMercantil();
			for (CatalogoItemTipoTransaccion itemTipoTransaccion : listaTiposTransaccion) {
				mapaTipoTransaccionMercantil.put(Integer.parseInt(itemTipoTransaccion.getCodigo()), itemTipoTransaccion.getNombre());
			}
		}
		return mapaTipoTransaccionMercantil;
	}

	/**
	 * Inventory code-to-name map, with the same parse and overwrite rules as the other
	 * Integer-keyed maps.
	 */
	public Map<Integer, String> obtenerMapaTipoInventario(){
		if(mapaTipoInventario == null){
			mapaTipoInventario = new HashMap<Integer, String>();
			List<CatalogoItemTipoInventario> listaTiposInventario = obtenerTipoInventario();
			for (CatalogoItemTipoInventario itemTipoInventario : listaTiposInventario) {
				mapaTipoInventario.put(Integer.parseInt(itemTipoInventario.getCodigo()), itemTipoInventario.getNombre());
			}
		}
		return mapaTipoInventario;
	}

	/**
	 * Mapa de cantones; la llave son los caracteres 1 a 4 del codigo del canton.
	 * @return
	 */
	public Map<String, String> obtenerMapaCanton(){
		// Collects every canton of every province into one map. A canton code with fewer than five
		// characters makes substring throw StringIndexOutOfBoundsException.
		if(mapaCantones == null){
			mapaCantones = new HashMap<String, String>();
			List<CatalogoItemProvincia> listaProvincias = obtenerProvincia();
			for (CatalogoItemProvincia itemProvincia : listaProvincias) {
				for (CatalogoItemCanton itemCanton : itemProvincia.getCantones()) {
					// substring(1, 5) takes the characters at indexes 1 through 4 and drops the
					// first character. Example: code "A1234B" gives key "1234". Cantons whose keys
					// coincide keep the last name seen.
					mapaCantones.put(itemCanton.getCodigo().substring(1, 5), itemCanton.getNombre());
				}
			}
		}
		return mapaCantones;
	}

	/**
	 * Mapa de provincias; la llave son los caracteres 1 y 2 del codigo de la provincia.
	 * @return
	 */
	public Map<String, String> obtenerMapaProvincia(){
		// Shares listaProvincia with obtenerMapaCanton and obtenerCantones, so the province
		// resource is read only while that field is still null.
		if(mapaProvincia == null){
			mapaProvincia = new HashMap<String, String>();
			List<CatalogoItemProvincia> listaProvincias = obtenerProvincia();
			for (CatalogoItemProvincia itemProvincia : listaProvincias) {
				// substring(1, 3) keeps the characters at indexes 1 and 2. Example: "A12" gives
				// key "12". Codes shorter than three characters throw
				// StringIndexOutOfBoundsException.
				mapaProvincia.put(itemProvincia.getCodigo().substring(1, 3), itemProvincia.getNombre());
			}
		}
		return mapaProvincia;
	}

	/**
	 * Builds a fresh map on every call from a freshly loaded role list. The map works as a set:
	 * each key maps to itself, so callers can test membership with containsKey or get.
	 */
	public Map<String, String> obtenerMapaRolesEntregaRecibeNotario(){
		HashMap<String, String> result = new HashMap<String, String>();
		String key;
		for(CatalogoItemTipoRolRecibeEntregaTramite rolRecibeEntrega : obtenerTipoRolRecibeEntregaTramiteNotario()){
			// The key is the OPERATIVO_NOT prefix, then the receiving role code, then the
			// delivering role code, with no separator. Example: codes 3 and 4 give the prefix
			// followed by "34".
			key = new StringBuilder(Constantes.OPERATIVO_NOT).append(rolRecibeEntrega.getCodigoRolRecibeTramite()).append(rolRecibeEntrega.getCodigoRolEntregaTramite()).toString();
			result.put(key, key);
		}
		return result;
	}

	/**
	 * Same key layout with the OPERATIVO_REP prefix, taken from the propiedad role catalog.
	 */
	public Map<String, String> obtenerMapaRolesEntregaRecibePropiedad(){
		HashMap<String, String> result = new HashMap<String, String>();
		String key;
		for(CatalogoItemTipoRolRecibeEntregaTramite rolRecibeEntrega : obtenerTipoRolRecibeEntregaTramitePropiedad()){
			key = new StringBuilder(Constantes.OPERATIVO_REP).append(rolRecibeEntrega.getCodigoRolRecibeTramite()).append(rolRecibeEntrega.getCodigoRolEntregaTramite()).toString();
			result.put(key, key);
		}
		return result;
	}

	/**
	 * Same key layout with the OPERATIVO_REM prefix, taken from the mercantil role catalog.
	 */
	public Map<String, String> obtenerMapaRolesEntregaRecibeMercantil(){
		HashMap<String, String> result = new HashMap<String, String>();
		String key;
		for(CatalogoItemTipoRolRecibeEntregaTramite rolRecibeEntrega : obtenerTipoRolRecibeEntregaTramiteMercantil()){
			key = new StringBuilder(Constantes.OPERATIVO_REM).append(rolRecibeEntrega.getCodigoRolRecibeTramite()).append(rolRecibeEntrega.getCodigoRolEntregaTramite()).toString();
			result.put(key, key);
		}
		return result;
	}

	public Map<String, String> obtenerMapaParroquias(){
		// Unlike the other cached maps, this one is also rebuilt when empty. If the canton list
		// was empty on an earlier call, the parishes are collected again on the next one.
		if(mapaParroquias == null || mapaParroquias.isEmpty()){
			mapaParroquias = new HashMap<String, String>();
			// Goes through obtenerCantones, which loads provinces itself when needed, so it works
			// even if obtenerProvincia was never called.
			List<CatalogoItemCanton> listaCantones = obtenerCantones();
			for (CatalogoItemCanton itemCanton : listaCantones) {
				for (CatalogoItemParroquia itemParroquia : itemCanton.getParroquias()) {
					// Parishes are keyed by their full code. When the same code appears under
					// several cantons, the last name seen wins.
					mapaParroquias.put(itemParroquia.getCodigo(), itemParroquia.getNombre());
				}
			}
		}
		return mapaParroquias;
	}

	/**
	 * Loads provinces itself instead of calling obtenerProvincia, but writes the same static
	 * listaProvincia, so a load done by either method serves the other.
	 */
	public List<CatalogoItemCanton> obtenerCantones(){
        try{
            if (listaProvincia == null) {
                listaProvincia = new ArrayList<CatalogoItemProvincia>();
                InputStream inputSt = ResourceUtils.loadStream("catalogos/tipoProvincias.xml");
                CatalogoProvincia catalogo = CatalogoProvincia.load(inputSt);
                listaProvincia = catalogo.getItems();
            }

            // Built once by copying cantons in province order. The province load and this
            // flattening share one try block, so a load failure skips the flattening for this
            // call.
            if (listaCantones == null) {
                listaCantones = new ArrayList<CatalogoItemCanton>();

                for (CatalogoItemProvincia itemProvincia : listaProvincia) {
                    for(CatalogoItemCanton itemCanton :  itemProvincia.getCantones()){
                        listaCantones.add(itemCanton);
                    }
                }
            }
        }catch (JAXBException e) {
			log.error("Error: JAXB canton ",e);
		} catch (IOException e) {
			log.error("Error : escritura/lectura xml provincia para canton",e);
		}
		// If the first call's load failed, listaCantones is still null and a new empty list is
		// returned without being cached. The next call finds listaProvincia empty rather than
		// null, builds an empty listaCantones and caches it.
		return listaCantones == null ? new ArrayList<CatalogoItemCanton>() : listaCantones;
	}

	/**
	 * arma llave para el mapa de roles entrega recibe de trámites permitidos (transacción)
	 * @return
	 */
	public Map<String, String> obtenerMapaRolesEntregaRecibeTramites(){
		// Rebuilt on every call from obtenerTipoRecibeEntregaTramite, which rereads its resource
		// each time. The map holds the permitted combinations, with each key mapped to itself.
		HashMap<String, String> result = new HashMap<String, String>();
		String key = "";
		for(CatalogoItemTipoRecibeEntregaTramite tipoRecibeEntrega : obtenerTipoRecibeEntregaTramite()){
			key = "";
			// The informant code picks the prefix: "1" uses OPERATIVO_NOT, "2" uses OPERATIVO_REP,
			// and any other value uses OPERATIVO_REM. A null code throws NullPointerException from
			// equals.
			if(tipoRecibeEntrega.getCodigoTipoInformante().equals("1")){
				// The key is the prefix followed by the receiving role, delivering role and
				// transaction role codes. Example: informant "2" with codes 3, 4 and 5 gives
				// OPERATIVO_REP followed by "345".
				key = new StringBuilder(Constantes.OPERATIVO_NOT).append(tipoRecibeEntrega.getCodigoRolRecibeTramite()).append(tipoRecibeEntrega.getCodigoRolEntregaTramite()).append(tipoRecibeEntrega.getCodigoRolTransaccion()).toString();
			}
			else if(tipoRecibeEntrega.getCodigoTipoInformante().equals("2")){
				key =  new StringBuilder(Constantes.OPERATIVO_REP).append(tipoRecibeEntrega.getCodigoRolRecibeTramite()).append(tipoRecibeEntrega.getCodigoRolEntregaTramite()).append(tipoRecibeEntrega.getCodigoRolTransaccion()).toString();
			}
			else{
				key = new StringBuilder(Constantes.OPERATIVO_REM).append(tipoRecibeEntrega.getCodigoRolRecibeTramite()).append(tipoRecibeEntrega.getCodigoRolEntregaTramite()).append(tipoRecibeEntrega.getCodigoRolTransaccion()).toString();
			}
			// Duplicate combinations collapse into one entry because the key and value are
			// identical.
			result.put(key, key);
		}
		return result;
	}

	/**
	 * Not cached: every call rereads and reparses the resource and replaces the static field, and
	 * a failure returns the empty list.
	 */
	public List<CatalogoItemTipoRecibeEntregaTramite> obtenerTipoRecibeEntregaTramite() {
		listaTipoRecibeEntregaTramite = new ArrayList<CatalogoItemTipoRecibeEntregaTramite>();
		try{
			InputStream inputSt = ResourceUtils.loadStream("catalogos/rolRecibeEntregaTramite.xml");
			CatalogoTipoRecibeEntregaTramite catalogo = CatalogoTipoRecibeEntregaTramite.load(inputSt);
			listaTipoRecibeEntregaTramite = catalogo.getItems();
		} catch (JAXBException e) {
			log.error("Error: JAXB rol recibe entrega tramite",e);
		} catch (IOException e) {
			log.error("Error : escritura/lectura xml rol recibe entrega tramite",e);
		}
		return listaTipoRecibeEntregaTramite;
	}
}
