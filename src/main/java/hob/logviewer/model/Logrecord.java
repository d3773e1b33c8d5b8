/*
 * Holds one log entry as eight strings and hands them out by column number for the main log table.
 * Fields are filled through setters and read back either by index or, for the level and the thrown
 * exception, through dedicated getters.
 */
package hob.logviewer.model;

/**
 * Datenmodell für einen Eintrag bzw. Zeile im Tabellenmodell für einen Logeintrag
 */
public class Logrecord {

        /**
         * Each field starts as an empty string, so a value that is never set shows as empty text
         * rather than null.
         */
        private String str_log_date = "";
        private String str_log_logger ="";
        private String str_log_class = "";
        private String str_log_method = "";
        private String str_log_level = "";
        private String str_log_msg = "";
        private String str_log_id = "";
        private String str_log_thrown = "";

        public Logrecord(){}
        //------------------------------------------------------------------------------------------
        //Setter Methoden um die m_ Logdaten zu setzen
        //------------------------------------------------------------------------------------------
        public void m_set_log_date(String log_date){
            this.str_log_date = log_date;
        }
        public void m_set_log_logger(String log_logger){
            this.str_log_logger = log_logger;
        }
        public void m_set_log_class(String log_class){
            this.str_log_class = log_class;
        }
        public void m_set_log_method(String log_method){
            this.str_log_method = log_method;
        }
        public void m_set_log_level(String log_level){
            this.str_log_level = log_level;
        }
            public String m_get_log_level(){
                return this.str_log_level;
            }
        public void m_set_log_msg(String log_msg){
            this.str_log_msg = log_msg;
        }
        public void m_set_log_id(String log_id){
            this.str_log_id = log_id;
        }
        public void m_set_log_thrown(String log_thrown){
            this.str_log_thrown = log_thrown;
        }
            public String m_get_log_thrown(){
                return this.str_log_thrown;
            }


        /**
         * The case numbers follow the column order of Logviewer_tablemodel, from date at 0 to
         * exception at 7, and any other index returns null. Being package-private, it is reached
         * through that model's getValueAt.
         */
        Object m_get(int column){
            switch(column){
                case 0: return str_log_date;
                case 1: return str_log_logger;
                case 2: return str_log_class;
                case 3: return str_log_method;
                case 4: return str_log_level;
                case 5: return str_log_msg;
                case 6: return str_log_id;
                case 7: return str_log_thrown;
            }
            return null;
        }
}
