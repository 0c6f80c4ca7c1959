/*
 * Adds one error carrying the caller's message to the Concepto when a text contains a run of two
 * or more whitespace characters anywhere; the field validators reuse it with their own messages.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dos espacios en blanco en una cadena de caracteres
 */
public class DobleEspacioValidador {

    /**
     * \s also matches tabs and line breaks, so "A \tB" fails just like "A  B", while "A B C"
     * passes.
     */
    private static final Pattern DOBLE_ESPACIO = Pattern.compile("[\\s]{2,}");
    private final Concepto concepto;
    private final String mensaje;
    private final String cadenaTexto;

    public DobleEspacioValidador(Concepto concepto, String cadenaTexto, String mensaje) {
        this.concepto = concepto;
        this.mensaje = mensaje;
        this.cadenaTexto = cadenaTexto;
    }

    public void validar() {
        if (cadenaTexto == null || cadenaTexto.isEmpty()) {
            return;
        }
        Matcher matcher = DOBLE_ESPACIO.matcher(cadenaTexto);
        if (matcher.find()) {
            concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, mensaje));
        }
    }
}
